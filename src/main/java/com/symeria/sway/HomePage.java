package com.symeria.sway;

import com.symeria.activity.BaseFragmentActivity;

/**
 * 主页面: the five-tab main screen that Welcome and the first-run guide open. Its whole
 * behaviour (the tabs on activity_main and the "type" tab-switch event) is BaseFragmentActivity's.
 */
public class HomePage extends BaseFragmentActivity {
}
