/*
 * Inherits all FileProvider behaviour unchanged, serving app files through content URIs.
 */
package com.drabero.component.util;

import androidx.core.content.FileProvider;

public class WeChatShareProvider extends FileProvider {
}
