/*
 * Stand-in for the SweetAlert dialog library (no registry serves it): the app only declares a
 * field of this type, so a plain Dialog is enough.
 */
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog, without SweetAlert's texts or buttons.
 */
public class SweetAlertDialog extends Dialog {

    public SweetAlertDialog(Context context) {
        super(context);
    }
}
