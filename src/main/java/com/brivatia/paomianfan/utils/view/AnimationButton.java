/*
 * A RelativeLayout that inflates an icon-and-label layout and applies optional XML attributes for
 * label text, a colour state list, the icon, a pixel text size and the initial selection. The
 * selection state is mirrored onto the inner llBtn view and kept in buttonSelected. The
 * two-argument setSelected also plays a 300 ms zoom-in or a full rotation on the icon when
 * selecting. Each animation object is built once, on first use, and then reused.
 */
package com.brivatia.paomianfan.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.utils.ConstantsGlobal;

public class AnimationButton extends RelativeLayout {

    private Context context;
    private ImageView icon;
    private TextView text;
    private int buttonIcon;
    private String buttonText;
    private int buttonTextColor;
    private boolean buttonSelected;
    private View llBtn;

    private Animation scaleAnimation;
    private Animation rotateAnimation;
    private int buttonTextSize;//字体大小

    public AnimationButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index within the buttonAnimation styleable: 0 icon, 1 text, 2
        // text colour resource, 3 text size, 4 selected. A resource id or size of 0 means unset
        // and is skipped in init.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.buttonAnimation);
        buttonText = ta.getString(1);
        buttonTextColor = ta.getResourceId(2,0);
        buttonIcon = ta.getResourceId(0,0);
        buttonTextSize = ta.getDimensionPixelSize(3,0);
        buttonSelected = ta.getBoolean(4,false);
        ta.recycle();

        // init runs after the attributes are read so that it can apply them; the one-argument
        // constructor leaves them at their defaults, so init only inflates.
        init();
    }

    /**
     * 初始化view（设置icon、text）
     */
    private void init() {
        // Inflation attaches the layout to this view, so the findViewById calls below resolve
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.button_animation, this);
        icon = (ImageView) findViewById(R.id.imageView);
        text = (TextView) findViewById(R.id.textView);
        llBtn = (View) findViewById(R.id.llBtn);
        if(!TextUtils.isEmpty(buttonText)){
            text.setText(buttonText);
        }

        if(buttonTextColor != 0){
            // buttonTextColor is loaded as a colour state list resource, so the label colour can
            // vary with view state.
            text.setTextColor(context.getResources().getColorStateList(buttonTextColor));
        }

        if(buttonIcon != 0){
            icon.setImageDrawable(context.getResources().getDrawable(buttonIcon));
        }

        if(buttonTextSize != 0){
            // The value was read as pixels, so it is applied in pixel units.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }

        if(buttonSelected){
            setSelected(true);
        }
    }

    /**
     * The selected state lands on llBtn rather than on this layout, and buttonSelected records it
     * for isButtonSelected.
     */
    @Override
    public void setSelected(boolean selected) {
        llBtn.setSelected(selected);
        buttonSelected = selected;
    }

    public void setSelected(boolean selected, ConstantsGlobal.AnimationType animationType){
        setSelected(selected);
        // Deselecting only updates the state; no animation plays.
        if(selected){
            switch (animationType){
                case ZoomIn:
                    if(scaleAnimation == null){
                        // Scales from 70% to full size around a pivot at half the icon's measured
                        // width on both axes. The pivot is fixed when the animation is created;
                        // for example, a 48 px wide icon pivots at (24, 24). If the icon has not
                        // been measured yet, the pivot is (0, 0) for every later run.
                        scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, icon.getMeasuredWidth()/2.0f, icon.getMeasuredWidth()/2.0f);
                        scaleAnimation.setDuration(300);
                    }
                    icon.startAnimation(scaleAnimation);
                    break;
                case ROTATE_IN:
                    if(rotateAnimation == null){
                        // Rotates from 0 to 360 degrees about the same kind of pivot, which is
                        // also fixed at first use.
                        rotateAnimation = new RotateAnimation(0, 360f, icon.getMeasuredWidth()/2.0f, icon.getMeasuredWidth()/2.0f);
                        rotateAnimation.setDuration(300);
                    }
                    icon.startAnimation(rotateAnimation);
                    break;
            }

        }
    }

    public boolean isButtonSelected() {
        return buttonSelected;
    }

}
