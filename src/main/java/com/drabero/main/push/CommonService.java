/*
 * Declares an app-owned subclass of the JPush common service that adds no behaviour.
 */
package com.drabero.main.push;

import cn.jpush.android.service.JCommonService;

public class CommonService  extends JCommonService {
}
