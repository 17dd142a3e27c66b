/*
 * Helpers for the login screens: they build the agreement lines with tappable links, regroup a
 * phone number into 3-4-4 blocks as it is typed, switch an input's text size between hint and
 * entry, render HTML, count active SIM cards, and keep the last phone number. The number is cached
 * in a static field and stored AES-encrypted in preferences, so savePhoneNumber feeds
 * getPhoneNumber, which autoEditPhoneNumber uses to prefill a field. Both agreement builders share
 * the two color pickers keyed by login way and open clause pages through the login service by a
 * numeric clause type.
 */
package com.norvarel.open.biz.login.ui.util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.AESUtils;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.KeyboardUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.login.fastlogin.FastLoginService;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.widget.span.Spans;

import java.lang.reflect.Method;

public class HolderUtil {


    /**
     * Text size given to every span in the agreement lines; the changeTextSize methods take their
     * own fontSize parameter, which shadows this field.
     */
    private final static int fontSize = 11;

    /**
     * 给TextView设置协议文案
     * @param textView .
     * @param loginWay 登录方式
     */
    public static void setProtocol(TextView textView, final String loginWay) {
        // Builds "read and agree to «app user agreement» and «privacy policy»" as spans. Plain
        // parts get the text color and link parts the link color, both chosen from loginWay. The
        // app agreement opens clause type 1 and the privacy policy opens type 5.
        String name = LoginUiUtils.getProvider().getAppName();
        textView.setText(Spans.builder()
                .text("阅读并同意").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolTxtColor(loginWay)))
                .text("「" + name + "用户协议」").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)))
                .click(textView, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // When ClickUtil reports a fast repeated click, the tap is ignored so the
                        // clause page is not opened twice.
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        LoginUiUtils.getService().toClause(view.getContext(), 1, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // ClickableSpan by default paints with the link color and an underline;
                        // this keeps the chosen link color and removes the underline.
                        ds.setColor(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)));
                        ds.setUnderlineText(false);
                    }
                })
                .text("和").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolTxtColor(loginWay)))
                .text("「隐私政策」").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)))
                .click(textView, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        LoginUiUtils.getService().toClause(view.getContext(), 5, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)));
                        ds.setUnderlineText(false);
                    }
                })
                .build());
    }

    public static void setCmccProtocol(TextView textView, final String loginWay) {
        String carrier;
        // Read once here and captured by the click handler below, so the label shown and the
        // clause type opened both come from the same value.
        final String operatortype = FastLoginService.get().getOperatorType();
        switch (operatortype) {
            case "cmcc": {
                carrier = "「中国移动认证服务条款」";
                break;
            }
            case "cucc": {
                carrier = "「中国联通认证服务条款」";
                break;
            }
            case "ctcc": {
                carrier = "「中国电信认证服务条款」";
                break;
            }
            // Any other operator type gives an empty label, so no carrier text is shown, and a tap
            // there falls through to clause type -1.
            default: {
                carrier = "";
                break;
            }
        }
        String name = LoginUiUtils.getProvider().getAppName();

        // Same layout as setProtocol with a carrier terms link in front; the newline moves the app
        // agreement and privacy policy to a second line.
        textView.setText(Spans.builder()
                .text("阅读并同意").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolTxtColor(loginWay)))
                .text(carrier).size(fontSize).color(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)))
                .click(textView, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        int type;
                        // Maps the operator type to clause types 2, 3 and 4, which are distinct
                        // from the 1 and 5 used by the other two links, or to -1 when the type is
                        // unknown.
                        switch (operatortype) {
                            case "cmcc": {
                                type = 2;
                                break;
                            }
                            case "cucc": {
                                type = 3;
                                break;
                            }
                            case "ctcc": {
                                type = 4;
                                break;
                            }
                            default: {
                                type = -1;
                                break;
                            }
                        }
                        LoginUiUtils.getService().toClause(view.getContext(), type, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)));
                        ds.setUnderlineText(false);
                    }
                })
                .text("\n").text("「" + name + "用户协议」").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)))
                .click(textView, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        LoginUiUtils.getService().toClause(view.getContext(), 1, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)));
                        ds.setUnderlineText(false);
                    }
                })
                .text("和").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolTxtColor(loginWay)))
                .text("「隐私政策」").size(fontSize).color(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)))
                .click(textView, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        LoginUiUtils.getService().toClause(view.getContext(), 5, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(textView.getContext().getResources().getColor(getProtocolUrlColor(loginWay)));
                        ds.setUnderlineText(false);
                    }
                })
                .build());
    }

    /**
     * Chooses the plain-text color: the fast_login way gets its own palette, and any other value,
     * null included, gets the default one, because the constant is the receiver of equals.
     */
    private static int getProtocolTxtColor(String type) {
        int colorId;
        if ("fast_login".equals(type)) {
            colorId = R.color.qlove_login_protocol_txt;
        } else {
            colorId = R.color.login_protocol_txt;
        }
        return colorId;
    }

    /**
     * Link-color counterpart of getProtocolTxtColor, chosen by the same rule.
     */
    private static int getProtocolUrlColor(String type) {
        int colorId;
        if ("fast_login".equals(type)) {
            colorId = R.color.qlove_login_protocol_url;
        } else {
            colorId = R.color.login_protocol_url;
        }
        return colorId;
    }

    /**
     * 动态改变hint文字大小
     */
    public static void changeTextSize(EditText editText, CharSequence s, int fontSize, int edittextTextSize) {
        // Empty input shows the hint, so it gets fontSize; any text switches to edittextTextSize.
        // A null EditText is ignored.
        if (editText != null) {
            if (TextUtils.isEmpty(s)) {
                editText.setTextSize(fontSize);
            } else {
                editText.setTextSize(edittextTextSize);
            }
        }
    }

    /**
     * 动态改变hint文字大小
     */
    public static void changeTextSize(EditText editText, int fontSize, int edittextTextSize) {
        // Installs a watcher that makes the same switch live. beforeTextChanged resets to fontSize
        // on every edit, then onTextChanged picks the final size from the new text, so the hint
        // size returns once the field is cleared.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editText != null) {
                    editText.setTextSize(fontSize);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editText != null) {
                    if (TextUtils.isEmpty(charSequence)) {
                        editText.setTextSize(fontSize);
                    } else {
                        editText.setTextSize(edittextTextSize);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public static void autoEditPhoneNumber(Context context, EditText et, boolean showKeyboard) {
        // The number comes from the static cache or from the decrypted preference; an empty result
        // leaves the field's current text untouched.
        String phone = HolderUtil.getPhoneNumber(context);
        if (et != null) {
            if (!TextUtils.isEmpty(phone)) {
                et.setText(phone);
            }
            CharSequence text = et.getText();
            // The cursor is moved only when there is text, which covers both a prefilled number
            // and text that was already there.
            if (text != null && text.length() > 0) {
                et.setSelection(text.length());          //设置光标在文本末
            }
            // Requests focus on the field before asking KeyboardUtil to open the keyboard for it.
            if (showKeyboard) {
                et.requestFocus();
                KeyboardUtil.openSoftKeyboard(et);
            }
        }
    }

    public static void usePhoneType(final EditText etPhone, CharSequence s) {
        // One-shot form of the watcher below. It reformats s with getPhone and writes the result
        // back only if it changed, then puts the cursor at the end; empty text is left alone.
        String phoneStr = s.toString();
        if (phoneStr.length() == 0) {
            return;
        }
        String phoneStrInput = getPhone(phoneStr);
        Log.i("PhoneContent", phoneStrInput + "------" + phoneStr);
        if (!phoneStrInput.equals(phoneStr)) {
            etPhone.setText(phoneStrInput);
            etPhone.setSelection(phoneStrInput.length());
        }
    }

    public static void usePhoneType(final EditText etPhone) {
        // Reformats on every change. Calling setText inside onTextChanged fires this watcher
        // again, but the second pass sees text that is already formatted, getPhone returns it
        // unchanged, and the equality check ends the recursion.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("Phone", s + "-" + start + "-" + before + "-" + count);
                String phoneStr = s.toString();
                if (phoneStr.length() == 0) {
                    return;
                }
                String phoneStrInput = getPhone(phoneStr);
                Log.i("PhoneContent", phoneStrInput + "------" + phoneStr);

                if (!phoneStrInput.equals(phoneStr)) {
                    etPhone.setText(phoneStrInput);
                    // After the reformatted text replaces the old text, the cursor is placed after
                    // its last character, even when the edit was made in the middle.
                    etPhone.setSelection(phoneStrInput.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("before-Phone", s + "-" + start + "-" + after + "-" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("after-Phone", s.toString());
            }
        });
    }


    public static void setHtml(TextView tv, String html) {
        Spanned text = null;
        // On API 24 and above, flag 0 equals Html.FROM_HTML_MODE_LEGACY, which matches the
        // single-argument call used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, 0);

        } else {
            text = Html.fromHtml(html);
        }

        tv.setText(text);
    }


    public static String getPhone(String text) {
        // Removes all spaces, then regroups the digits as 3-4-4. For example, "12345678901" gives
        // "123 4567 8901", "1234567" gives "123 4567", and 14 digits keep only the first 11. Up to
        // 3 characters come back unchanged apart from the removed spaces.
        String phoneStr = text.replace(" ", "");
        int length = phoneStr.length();
        if (length > 3) {

            if (length <= 7) {
                phoneStr = phoneStr.substring(0, 3).concat(" ").concat(phoneStr.substring(3));
            } else if (length <= 11) {
                phoneStr = phoneStr.substring(0, 3).concat(" ").concat(phoneStr.substring(3, 7)).concat(" ").concat(phoneStr.substring(7));
            } else {
                phoneStr = phoneStr.substring(0, 3).concat(" ").concat(phoneStr.substring(3, 7)).concat(" ").concat(phoneStr.substring(7, 11));
            }

        }
        return phoneStr;
    }

    /**
     * 获取使用中的SIM数量
     */
    public static int getSimUsedCount() {// 判断双卡
        // On API 22 and above, the subscription service reports the number of active subscriptions
        // directly; any exception there falls through to the TelephonyManager checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SubscriptionManager sm = (SubscriptionManager) App.get().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                return sm.getActiveSubscriptionInfoCount();
            } catch (Exception e) {
            }
        }

        // Fallback: the count is 1 when the default SIM is ready, and it becomes 2 when the
        // reflectively called getSimState(int) reports slot 1 ready. If that call fails with
        // MethodNotFoundException, the count stays at 0 or 1.
        int SimState1 = ((TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        int count = SimState1 == TelephonyManager.SIM_STATE_READY ? 1 : 0;

        try {
            SimState1 = Integer.parseInt(getReflexMethodWithId("getSimState", "1"));
            if (SimState1 == TelephonyManager.SIM_STATE_READY)
                count = 2;
        } catch (MethodNotFoundException e) {
        }

        return count;
    }

    /**
     * Looks up methodName taking one int on the runtime TelephonyManager class, converts param1 by
     * the declared parameter type, invokes it, and returns the result's toString, or null when the
     * call returns null. Any reflection or number-parsing error is rethrown as
     * MethodNotFoundException.
     */
    private static String getReflexMethodWithId(String methodName, String param1) throws MethodNotFoundException {
        String result = null;
        TelephonyManager tm = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        Class tmClass = null;
        try {
            tmClass = Class.forName(tm.getClass().getName());
            Method method = tmClass.getMethod(methodName, int.class);
            Class<?> types[] = method.getParameterTypes();
            Object params[] = new Object[types.length];
            if (types[0].getSimpleName()
                    .equals("int"))
                params[0] = Integer.valueOf(param1);
            else if (types[0].getSimpleName()
                    .equals("long"))
                params[0] = Long.valueOf(param1);
            else
                params[0] = param1;
            Object ob = method.invoke(tm, params);
            if (ob != null) {
                result = ob.toString();
            }
        } catch (Exception e) {
            throw new MethodNotFoundException(methodName);
        }
        return result;
    }

    /**
     * Checked exception that lets getSimUsedCount recognise a failed reflective call and keep its
     * earlier count.
     */
    private static class MethodNotFoundException extends Exception {

        public static final long serialVersionUID = -3241033488141442594L;

        MethodNotFoundException(String info) {
            super(info);
        }
    }

    /**
     * In-memory copy of the saved number. An empty value means nothing is loaded yet, so
     * getPhoneNumber reads and decrypts the preference.
     */
    private static String phoneNumber = "";

    /**
     * savePhoneNumber and getPhoneNumber must use the same key, because one encrypts what the
     * other decrypts.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    public static void savePhoneNumber(Context context, String number) {
        if (context == null) {
            return;
        }
        try {
            // The cache is set before encrypting, so the number stays available in this process
            // even if encryption or storing throws.
            phoneNumber = number;
            PreferenceUtil.setParam(context, "key_telephone", AESUtils.encrypt(AES_KEY, number));
        } catch (Throwable e) {
            //ignore
        }
    }

    public static String getPhoneNumber(Context context) {
        if (context == null) {
            return "";
        }
        // A non-empty cached number is returned before the preference is consulted; an empty cache
        // forces a read.
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        String encrypted = PreferenceUtil.getString(context, "key_telephone", "");
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            // The decrypted value is cached so later calls skip decryption; if decryption throws,
            // the method returns an empty string.
            phoneNumber = AESUtils.decrypt(AES_KEY, encrypted);
            return phoneNumber;
        } catch (Throwable e) {
            //ignore
        }
        return "";
    }


}
