// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk), only what this app uses.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * There is no WeChat app here: by default it counts as not installed. A test may set {@link #installed};
 * a payment then ends unpaid (cancelled, errCode -2).
 */
public class WXAPIFactory {

    /** Intent extra of the app's wxapi.WXPayEntryActivity holding the payment's errCode. */
    public static final String EXTRA_ERR_CODE = "errCode";

    public static boolean installed = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context);
    }

    private static class LocalWXAPI implements IWXAPI {

        private final Context context;

        LocalWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return installed;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!installed) {
                return false;
            }
            if (req instanceof PayReq) {
                // WeChat answers a payment through the app's <package>.wxapi.WXPayEntryActivity
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                intent.putExtra(EXTRA_ERR_CODE, -2);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        }
    }
}
