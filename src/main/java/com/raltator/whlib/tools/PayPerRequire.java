/*
 * Decides whether the current entry info allows a payment to go ahead and, if not, opens the
 * screen for the first missing step. Every method reads the shared entry info held by the App
 * singleton. The steps are checked in a fixed order: login, then mobile verification, then setting
 * a pay password, then choosing the password-skip option. The methods that take an activity start
 * the needed screen with startActivityForResult and return false, so the caller learns the outcome
 * later through its activity result under the matching request code. The three *PayPer methods
 * repeat only the tail of that chain, and only when the pay mode is BALANCE.
 */
package com.raltator.whlib.tools;

import android.content.Intent;

import com.raltator.whlib.App;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.LibLoginActivity;
import com.raltator.whlib.LibSetPayPasswordActivity;
import com.raltator.whlib.LibSkipPasswordActivity;
import com.raltator.whlib.LibVerifyCodeActivity;
import com.raltator.whlib.data.StaticVariable;

public class PayPerRequire {

    /**
     * Has no side effects. It returns true only when a uid is present, the member status is
     * neither -1 nor 0, no mobile verification is pending and the skip type is not -1.
     */
    public static boolean isReady() {
        if (!"".equals(App.getInstance().getEntryInfo().getUid()) && App.getInstance().getEntryInfo().getMemberStatus() != -1
                && App.getInstance().getEntryInfo().getMemberStatus() != 0 && App.getInstance().getEntryInfo().needValidMobile != 1
                && App.getInstance().getEntryInfo().skipPayPassType != -1) {
            return true;
        }
        return false;
    }

    /**
     * Runs the same chain as the check above but acts on the first condition that fails, so at
     * most one screen is started per call. A member status of -1 is not tested here, so that
     * status alone does not stop a true result.
     */
    public static boolean isReady(BaseActivity ct) {
        if ("".equals(App.getInstance().getEntryInfo().getUid())) {
            ct.startActivityForResult(new Intent(ct, LibLoginActivity.class), StaticVariable.REQUEST_CODE_LOGIN);
        } else if (App.getInstance().getEntryInfo().needValidMobile == 1) {
            Intent i = new Intent(ct, LibVerifyCodeActivity.class);
            // The verify screen receives the bound mobile number under the extra key bindedMobile.
            i.putExtra("bindedMobile", App.getInstance().getEntryInfo().getBindedMobilePhoneNo());
            ct.startActivityForResult(i, StaticVariable.REQUEST_CODE_VERIFY_CODE);
        } else if (App.getInstance().getEntryInfo().getMemberStatus() == 0) {
            ct.startActivityForResult(new Intent(ct, LibSetPayPasswordActivity.class), StaticVariable.REQUEST_CODE_SET_PAY_PASSWD);
        } else if (App.getInstance().getEntryInfo().skipPayPassType == -1) {
            Intent i = new Intent(ct, LibSkipPasswordActivity.class);
            // The quota extra carries the skip-pay-pass quota to the skip-password screen.
            i.putExtra("quota", App.getInstance().getEntryInfo().getSkipPayPassQuote());
            ct.startActivityForResult(i, StaticVariable.REQUEST_CODE_SKIP_PASSWD);
        } else {
            return true;
        }
        return false;
    }


    /**
     * Returns true at once for any pay mode other than BALANCE. Otherwise it runs the chain from
     * mobile verification onward and leaves out the login check.
     */
    public static boolean loginPayPer(BaseActivity ct) {

        if ("BALANCE".equals(App.getInstance().getEntryInfo().getPayModeCode())) {
            int memberStatus = App.getInstance().getEntryInfo().getMemberStatus();
            if (App.getInstance().getEntryInfo().needValidMobile == 1) {
                Intent i = new Intent(ct, LibVerifyCodeActivity.class);
                i.putExtra("bindedMobile", App.getInstance().getEntryInfo().getBindedMobilePhoneNo());
                ct.startActivityForResult(i, StaticVariable.REQUEST_CODE_VERIFY_CODE);
                return false;
            } else if (memberStatus == 0) {

                ct.startActivityForResult(new Intent(ct, LibSetPayPasswordActivity.class), StaticVariable.REQUEST_CODE_SET_PAY_PASSWD);
                return false;
            } else if (App.getInstance().getEntryInfo().skipPayPassType == -1) {
                Intent i = new Intent(ct, LibSkipPasswordActivity.class);
                i.putExtra("quota", App.getInstance().getEntryInfo().getSkipPayPassQuote());
                ct.startActivityForResult(i, StaticVariable.REQUEST_CODE_SKIP_PASSWD);
                return false;
            }
        }
        return true;
    }

    /**
     * Covers only the last step of the chain: for BALANCE with skip type -1 it opens the
     * skip-password screen and returns false, and otherwise it returns true.
     */
    public static boolean setPassWdPayPer(BaseActivity ct) {
        if ("BALANCE".equals(App.getInstance().getEntryInfo().getPayModeCode()) && App.getInstance().getEntryInfo().skipPayPassType == -1) {
            Intent i = new Intent(ct, LibSkipPasswordActivity.class);
            i.putExtra("quota", App.getInstance().getEntryInfo().getSkipPayPassQuote());
            ct.startActivityForResult(i, StaticVariable.REQUEST_CODE_SKIP_PASSWD);
            return false;
        }
        return true;
    }


    /**
     * Runs the chain from setting the pay password onward, for BALANCE only, and leaves out the
     * mobile verification check.
     */
    public static boolean verifyCodePayPer(BaseActivity ct) {
        if ("BALANCE".equals(App.getInstance().getEntryInfo().getPayModeCode())) {

            if (App.getInstance().getEntryInfo().getMemberStatus() == 0) {
                ct.startActivityForResult(new Intent(ct, LibSetPayPasswordActivity.class), StaticVariable.REQUEST_CODE_SET_PAY_PASSWD);
                return false;
            } else if (App.getInstance().getEntryInfo().skipPayPassType == -1) {
                Intent i = new Intent(ct, LibSkipPasswordActivity.class);
                i.putExtra("quota", App.getInstance().getEntryInfo().getSkipPayPassQuote());
                ct.startActivityForResult(i, StaticVariable.REQUEST_CODE_SKIP_PASSWD);
                return false;
            }
        }
        return true;
    }
}
