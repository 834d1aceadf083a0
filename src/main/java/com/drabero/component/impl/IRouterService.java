/*
 * Declares a single factory method through which callers obtain a new user Fragment.
 */
package com.drabero.component.impl;

import androidx.fragment.app.Fragment;

public interface IRouterService {
    Fragment newUserFragment();
}
