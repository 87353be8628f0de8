/*
 * Combines a text field, a clear button and a right-side button into one compound view inflated
 * from a layout. Both constructors inflate the layout, look up the child views, load the two
 * password icons and register this object as the click, focus and text listener, so every event
 * comes back through onClick, onFocusChange and the TextWatcher methods. Typing shows or hides the
 * clear button unless it has been disabled. Focus swaps the root background between selected and
 * normal shapes. The right button flips the field between hidden and visible password input and
 * swaps its icon. Callers can replace either button's click handling and can receive
 * afterTextChanged through one optional listener.
 */
package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.paomianfan.R;

public class DelAndPasswordToggleEdittext extends RelativeLayout implements View.OnClickListener,View.OnFocusChangeListener,TextWatcher{
    private EditText editText;
    private ImageView delBtn;
    private TextView rightBtn;
    private View root;
    /**
     * Starts false. Each right-button click flips it, and the new value decides both the input
     * type and the icon shown.
     */
    private boolean showPassword = false;
    private Drawable showPasswordIcon; //切换输入类型图标
    private Drawable hidePasswordIcon; //切换输入类型图标

    /**
     * When false, the clear button stays GONE: onTextChanged no longer shows it, and
     * setDeleteButtonListener ignores new listeners.
     */
    private boolean delBtnEnable = true;

    public DelAndPasswordToggleEdittext(Context context) {
        super(context);
        // Child lookups must follow inflation, and the icons must be loaded before the click
        // listener is wired, since a toggle click uses them.
        LayoutInflater.from(context).inflate(R.layout.layout_edittext_del, this);
        root = findViewById(R.id.rl_root);
        editText = (EditText) findViewById(R.id.edit_text);
        delBtn = (ImageView) findViewById(R.id.iv_del_btn);
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);
        initPasswordToggleIcon(context);
        initDelBtn();
        initPasswordToggle();
        initLayoutBackground();
    }

    public DelAndPasswordToggleEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edittext_del, this);
        root = findViewById(R.id.rl_root);
        editText = (EditText) findViewById(R.id.edit_text);
        delBtn = (ImageView) findViewById(R.id.iv_del_btn);
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);
        initPasswordToggleIcon(context);
        initDelBtn();
        initPasswordToggle();
        initLayoutBackground();
    }

    /**
     * 初始化密码开关图标
     * @param context
     */
    private void initPasswordToggleIcon(Context context) {
        // Width and height both use the minimum width, so each icon is drawn square.
        // setCompoundDrawables needs bounds set beforehand or the icon is not drawn.
        showPasswordIcon = context.getResources().getDrawable(R.mipmap.icon_visible_normal);
        // 设置drawable的bounds
        showPasswordIcon.setBounds(0, 0, showPasswordIcon.getMinimumWidth(), showPasswordIcon.getMinimumWidth());

        hidePasswordIcon = context.getResources().getDrawable(R.mipmap.login_btn_invisible_normal);
        // 设置drawable的bounds
        hidePasswordIcon.setBounds(0, 0, hidePasswordIcon.getMinimumWidth(), hidePasswordIcon.getMinimumWidth());
    }

    private void initDelBtn() {
        if(delBtn != null) {
            delBtn.setOnClickListener(this);
        }
    }

    private void initPasswordToggle() {
        if(rightBtn != null) {
            rightBtn.setOnClickListener(this);
        }
    }

    private void initLayoutBackground() {
        if(editText != null) {
            editText.setOnFocusChangeListener(this);
            editText.addTextChangedListener(this);
        }
    }

    /**
     * Both getters return an empty string when no field was found in the layout.
     */
    public String getText() {
        return editText == null? "":editText.getText().toString();
    }

    public String getEditableText() {
        return editText == null? "":editText.getEditableText().toString();
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * Replaces this view's own handler, so the clear button no longer empties the field unless the
     * new listener does so itself. The call is ignored while the button is disabled.
     */
    public void setDeleteButtonListener(View.OnClickListener listener){
        if(delBtn != null && delBtnEnable) {
            delBtn.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the built-in password toggle, so onClick's tv_right_btn branch no longer runs for
     * this button.
     */
    public void setRightBtnListener(View.OnClickListener listener){
        if(rightBtn != null) {
            rightBtn.setOnClickListener(listener);
        }
    }

    /**
     * Disabling hides the button at once. Re-enabling does not show it until the next text change
     * reaches onTextChanged.
     */
    public void setDelBtnEnable(boolean isEnable) {
        delBtnEnable = isEnable;
        if(!delBtnEnable) {
            delBtn.setVisibility(GONE);
        }
    }

    /**
     * Replaces all four compound drawables of the field, so any top, right or bottom drawable is
     * cleared. The drawable is squared to its minimum width, like the toggle icons.
     */
    public void setEditTextDrawableLeft(Drawable drawable) {
        // 设置drawable的bounds
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());

        //设置显示的位置(左)
        editText.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Removes the toggle icon so only the text shows. A later toggle click, if still handled here,
     * puts an icon back beside the text.
     */
    public void setRightBtnText(String text) {
        rightBtn.setCompoundDrawables(null,null,null,null);
        rightBtn.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    public void setRightBtnBackground(Drawable background) {
        rightBtn.setBackground(background);
    }

    public void setRightBtnPadding(int left,int top,int right,int bottom) {
        rightBtn.setPadding(left,top,right,bottom);
    }

    public void setRightBtnEnabled(boolean enable) {
        rightBtn.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only the two child buttons wired in the constructors reach
        // these branches.
        switch (v.getId()){
            case R.id.iv_del_btn:
                if (editText != null) {
                    editText.setText("");
                }
                break;
            case R.id.tv_right_btn:
                if (editText != null) {
                    // Example: showPassword is false, so a click sets it to true, switches to the
                    // visible-password variation and shows showPasswordIcon. The next click
                    // reverses all three.
                    if (showPassword) {
                        showPassword = false;
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        rightBtn.setCompoundDrawables(hidePasswordIcon, null, null, null);
                    } else {
                        showPassword = true;
                        // The visible-password variation is set with TYPE_CLASS_TEXT, as the hide
                        // branch does.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        rightBtn.setCompoundDrawables(showPasswordIcon, null, null, null);
                    }
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The background is chosen anew on every focus change, so the field's outline follows
            // focus.
            root.setBackground(getResources().getDrawable(R.drawable.shap_login_password_selected));
        } else {
            root.setBackground(getResources().getDrawable(R.drawable.shap_login_password_normal));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(delBtnEnable) {
            // Clearing through the clear button also hides it, because setText("") triggers this
            // callback with empty text.
            if (s.toString().length() == 0){
                delBtn.setVisibility(GONE);
            } else {
                delBtn.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged is forwarded to outside code, and only to the single listener set
        // last.
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }

    public interface OnAfterTextChangedListener {
        public void afterTextChanged(Editable s);
    }

    private OnAfterTextChangedListener listener;
    public void setOnAfterTextChangedListener(OnAfterTextChangedListener l) {
        listener = l;
    }
}
