// Stand-in for versionchecklib's DialogDismissListener (com.allenliu.versionchecklib, not served by any registry).
package com.allenliu.versionchecklib.callback;

import android.content.DialogInterface;

public interface DialogDismissListener {

    void dialogDismiss(DialogInterface dialog);
}
