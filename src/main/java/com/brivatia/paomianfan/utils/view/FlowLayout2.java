/*
 * Lays out its children as centred, wrapping rows, gives the first three rows their own
 * backgrounds, and reports how many rows it produced. onMeasure does the real work in two passes
 * over the visible children. The first pass measures each child and numbers its row; the second
 * walks the same list to compute each child's position, store it in the child's LayoutParams and
 * total the height. onLayout only places children at those stored positions and then tells the
 * listener the row count, so positions are only as fresh as the last measure. addViews fills the
 * layout with styled TextViews built from tags, and clicking a child toggles its selected state.
 */
package com.brivatia.paomianfan.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.SubjectTag;
import com.brivatia.paomianfan.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FlowLayout2 extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Gap between neighbours in a row and between rows, in pixels. Filled from attributes at
     * construction, but replaced with 10dp and 20dp at the start of every measure.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * Only decides which measured dimension (width or height) limits a row's length and how the
     * debug new-line mark is drawn; positions are always computed left to right, top to bottom.
     */
    private int orientation = HORIZONTAL;
    private boolean debugDraw = false;
    private FlowLayoutLinesChangeListener listener;
    /**
     * Row count from the most recent measure pass; reset to 0 at its start and handed to the
     * listener after each layout.
     */
    public int lines = 0;
    /**
     * Pixel sizes for item height and side padding, computed lazily by initItem; 0 means not
     * computed yet.
     */
    private int length_40dp = 0;
    private int length_15dp = 0;


    public FlowLayout2(Context context) {
        super(context);
        readStyleParameters(context, null);
    }

    public FlowLayout2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readStyleParameters(context, attributeSet);
    }

    public FlowLayout2(Context context, AttributeSet attributeSet, int defStyles) {
        super(context, attributeSet, defStyles);
        readStyleParameters(context, attributeSet);
    }

    /**
     * Every child must carry this class's LayoutParams and, because of the log line, be a
     * TextView. Rows are limited by the available length minus padding. The measured width is
     * always that full length plus padding, while the height is the row heights plus row gaps plus
     * padding; both go through resolveSize.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        horizontalSpacing = CommonUtil.dip2px(getContext(), 10);
        verticalSpacing = CommonUtil.dip2px(getContext(), 20);
        // controlMaxThickness tracks the bottom edge of the current row, measured from the top
        // padding; maxChildThickness holds the height of the child that opened the current row.
        int controlMaxThickness = 0;
        int maxChildThickness = 0;


        // With VERTICAL orientation the height, not the width, bounds a row.
        int length = (orientation == HORIZONTAL) ? sizeWidth : sizeHeight;
        int mode = (orientation == HORIZONTAL) ? modeWidth : modeHeight;

        int count = getChildCount();
        List<ViewInfo> viewInfos = new ArrayList<>();
        // temlineLengthWith is the running row length including a trailing gap, and lineFloors is
        // the row number. The first child stays on row 0 unless it is wider than the row or asks
        // for a new line, so row numbers may start at 0 or 1; only equality between them is used.
        int temlineLengthWith = 0;
        int lineFloors = 0;
        for (int j = 0; j < count; j++) {
            View child = getChildAt(j);
            // GONE children get no ViewInfo, so they take no space and the second pass never sees
            // them.
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            //为子view创建大小信息
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            // Child specs subtract this layout's padding and follow the child's own width and
            // height.
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            //得到子view的大小信息
            child.measure(widthSpec, heightSpec);
            ViewInfo viewInfo = new ViewInfo(child, child.getMeasuredWidth(), child.getMeasuredHeight());
            // Example with length 300 and gap 30: widths 100, 100, 100 give running lengths 130
            // and 260. Then 100 + 260 = 360 > 300, so the third child opens a new row and the
            // running length restarts at 130.
            if (lp.newLine || viewInfo.with + temlineLengthWith > length) {
                lineFloors++;
                temlineLengthWith = viewInfo.with + horizontalSpacing;
            } else {
                temlineLengthWith += viewInfo.with + horizontalSpacing;
            }
            viewInfo.setLine(lineFloors);
            viewInfos.add(viewInfo);
        }


        // start_x is the left edge of the current centred row, prev_X_Position is the offset of
        // the next child within that row, and lineLength is the row length so far.
        int start_x = getPaddingLeft();
        int start_y = getPaddingTop();

        int prev_Y_Position = 0;
        int prev_X_Position = 0;
        int lineLength = 0;
        // Reset here so the count reflects only this pass, whatever setLines stored.
        lines = 0;
        for (int i = 0; i < viewInfos.size(); i++) {
            View child = viewInfos.get(i).view;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            //当前view的大小信息
            int childLength = viewInfos.get(i).with;
            int childThickness = viewInfos.get(i).height;
            // Adds this child plus the gap before it; after a wrap it is reset to the child's
            // width alone.
            lineLength += childLength + horizontalSpacing;
            boolean newLine = false;
            // Wrapping here uses its own running length (reset to childLength, no trailing gap)
            // and honours lp.newLine as the first pass does; centring then uses the first pass's
            // row for this child.
            if(i == 0 || lp.newLine || (mode != MeasureSpec.UNSPECIFIED && lineLength > length)) {
                newLine = true;
            }
            if(newLine) {
                // Counts rows as this pass sees them; the count drives the background choice
                // below.
                lines++;
                lineLength = childLength;
                prev_X_Position = 0;
                if (i != 0) {
                    prev_Y_Position += childThickness;
                    // A row's height is the height of the child that opens it; later children in
                    // the row do not raise it. Each row after the first adds the vertical gap plus
                    // that height.
                    maxChildThickness = childThickness;
                    controlMaxThickness += verticalSpacing;
                    controlMaxThickness += maxChildThickness;
                } else {//第一个childView
                    maxChildThickness = childThickness;
                    controlMaxThickness += childThickness;
                }
                //计算居中的情况
                int line = viewInfos.get(i).getLine();
                // Centring uses the opening child's first-pass row: the summed widths and the
                // count of all children with that row number give the row span, which is centred
                // in length. Example: length 300, gap 30, two children of 100 give a span of 230,
                // so start_x = (300 - 230) / 2 + paddingLeft = 35 + paddingLeft. A row wider than
                // length gives a negative offset.
                int line_with = 0;
                int num = 0;
                for (int j = 0; j < viewInfos.size(); j++) {
                    if (viewInfos.get(j).getLine() == line) {
                        line_with += viewInfos.get(j).with;
                        num++;
                    }
                }
                start_x = (length - (line_with + (num - 1) * horizontalSpacing)) / 2 + getPaddingLeft();
            }


            // Only rows 1 to 3 get a background here; children in later rows keep whatever
            // background they already had.
            if (lines == 1) {
                child.setBackgroundResource(R.drawable.like_item_line1_bg);
            } else if (lines == 2) {
                child.setBackgroundResource(R.drawable.like_item_line2_bg);
            } else if (lines == 3) {
                child.setBackgroundResource(R.drawable.like_item_line3_bg);
            }
            //child的位置信息是相对于整个控件的（原点是控件的左上角），不是屏幕的
            int posX = start_x + prev_X_Position;
            // Children are bottom-aligned: the row's bottom edge minus the child's own height, so
            // a shorter child sits lower in its row.
            int posY = start_y + controlMaxThickness - childThickness;
            Log.e("onMeasure: ", ((TextView) child).getText() + "____x=" + posX + "___y=" + posY);
            lp.setPosition(posX, posY);
            // Offset for the next child is this row's length so far plus one gap. For example,
            // children of 100 and 100 with gap 30 give lineLength 230, so the third child sits at
            // offset 260.
            prev_X_Position = lineLength + horizontalSpacing;
            // Registered again on every measure pass, replacing the previous listener; each click
            // flips the child's selected state.
            child.setOnClickListener(view -> {
                if (child.isSelected()) {
                    child.setSelected(false);
                } else {
                    child.setSelected(true);
                }
            });

        }
        // Width always takes the whole available length, not the widest row.
        int controlMaxLength = getPaddingLeft() + length + getPaddingRight();
        // With no visible children the height is just the padding.
        controlMaxThickness += getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(resolveSize(controlMaxLength, widthMeasureSpec), resolveSize(controlMaxThickness, heightMeasureSpec));
    }

    /**
     * A child's own spacing wins when it was set (anything but NO_SPACING); otherwise the
     * layout-wide value is returned.
     */
    private int getVerticalSpacing(LayoutParams lp) {
        if(lp.verticalSpacingSpecified()) {
            return lp.verticalSpacing;
        } else {
            return verticalSpacing;
        }
    }

    /**
     * Same rule as getVerticalSpacing, for the gap after a child in its row.
     */
    private int getHorizontalSpacing(LayoutParams lp) {
        if(lp.horizontalSpacingSpecified()) {
            return lp.horizontalSpacing;
        } else {
            return horizontalSpacing;
        }
    }

    /**
     * Places every child at the x and y stored by the last onMeasure, at its measured size. Then
     * it reports the row count to the listener on each layout, whether or not the count changed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
        if (listener != null) {
            listener.lines(lines);
        }
    }

    /**
     * The debug overlay is drawn right after each child so it lies on top of that child.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        drawDebugInfo(canvas, child);
        return more;
    }

    /**
     * Keeps every child on this class's LayoutParams, which onMeasure and onLayout cast to.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    /**
     * Converting other params keeps only width and height; spacing stays unset and newLine false.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Reads styleable entries by index: 0 horizontal spacing, 1 vertical spacing, 2 orientation, 3
     * debug flag. Recycling in finally returns the TypedArray even if a read throws. The spacing
     * read here is replaced in onMeasure.
     */
    private void readStyleParameters(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(0, 0);
            verticalSpacing = a.getDimensionPixelSize(1, 0);
            orientation = a.getInteger(2, HORIZONTAL);
            debugDraw = a.getBoolean(3, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Yellow arrows show a child's own spacing, or green ones show the layout spacing when the
     * child has none, with 4px arrowheads. A red tick across the child's leading edge marks
     * newLine. Paints are created on each call, only while debugDraw is set.
     */
    private void drawDebugInfo(Canvas canvas, View child) {
        if (debugDraw) {
            Paint childPaint = createPaint(Color.YELLOW);
            Paint layoutPaint = createPaint(Color.GREEN);
            Paint newLinePaint = createPaint(Color.RED);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            float x, y;

            if(lp.horizontalSpacing > 0) {
                x = child.getRight();
                y = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + lp.horizontalSpacing, y, childPaint);
                canvas.drawLine(x + lp.horizontalSpacing - 4, y - 4, x + lp.horizontalSpacing, y, childPaint);
                canvas.drawLine(x + lp.horizontalSpacing - 4, y + 4, x + lp.horizontalSpacing, y, childPaint);
            } else if(horizontalSpacing > 0) {
                x = child.getRight();
                y = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + horizontalSpacing, y, layoutPaint);
                canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, layoutPaint);
                canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, layoutPaint);
            }

            if(lp.verticalSpacing > 0) {
                x = child.getLeft() + child.getWidth() / 2.0f;
                y = child.getBottom();
                canvas.drawLine(x, y, x, y + lp.verticalSpacing, childPaint);
                canvas.drawLine(x - 4, y + lp.verticalSpacing - 4, x, y + lp.verticalSpacing, childPaint);
                canvas.drawLine(x + 4, y + lp.verticalSpacing - 4, x, y + lp.verticalSpacing, childPaint);
            } else if(verticalSpacing > 0) {
                x = child.getLeft() + child.getWidth() / 2.0f;
                y = child.getBottom();
                canvas.drawLine(x, y, x, y + verticalSpacing, layoutPaint);
                canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, layoutPaint);
                canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, layoutPaint);
            }

            if(lp.newLine) {
                if(orientation == HORIZONTAL) {
                    x = child.getLeft();
                    y = child.getTop() + child.getHeight() / 2.0f;
                    canvas.drawLine(x, y - 6, x, y + 6, newLinePaint);
                } else {
                    x = child.getLeft() + child.getWidth() / 2.0f;
                    y = child.getTop();
                    canvas.drawLine(x - 6, y, x + 6, y, newLinePaint);
                }
            }
        }
    }

    /**
     * Snapshot of a child's measured size and its first-pass row number, shared between the two
     * measure passes.
     */
    class ViewInfo {
        View view;
        int with;
        int height;
        int line;

        public ViewInfo(View view, int with, int height) {
            this.view = view;
            this.with = with;
            this.height = height;
        }

        public int getLine() {
            return line;
        }

        public void setLine(int line) {
            this.line = line;
        }
    }


    /**
     * Receives the row count after every layout.
     */
    public interface FlowLayoutLinesChangeListener {
        void lines(int lines);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Sentinel for a spacing that was not set in XML.
         */
        private static int NO_SPACING = -1;
        private int horizontalSpacing = NO_SPACING;
        private int verticalSpacing = NO_SPACING;
        private boolean newLine = false;
        /**
         * Written by onMeasure and read by onLayout.
         */
        private int x;
        private int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            readStyleParameters(context, attributeSet);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        boolean horizontalSpacingSpecified() {
            return horizontalSpacing != NO_SPACING;
        }

        boolean verticalSpacingSpecified() {
            return verticalSpacing != NO_SPACING;
        }

        void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Indices follow the FlowLayout_LayoutParams styleable: 0 newLine, 1 horizontal spacing, 2
         * vertical spacing; a missing spacing stays NO_SPACING.
         */
        private void readStyleParameters(Context context, AttributeSet attributeSet) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(1, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(2, NO_SPACING);
                newLine = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
    }


    /**
     * Builds one tag item: width wraps its text, height is fixed at 40dp, with 15dp side padding,
     * a single centred line at 16sp and text colors from a color state list.
     */
    private TextView initItem() {
        TextView textView = new TextView(getContext());
        if (length_40dp == 0) {
            length_40dp = CommonUtil.dip2px(getContext(),40);
        }
        if (length_15dp == 0) {
            length_15dp = CommonUtil.dip2px(getContext(), 15);
        }
        FlowLayout2.LayoutParams layoutParams = new FlowLayout2.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, length_40dp);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(length_15dp, 0, length_15dp, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColorStateList(R.color.color_redf8_white));
        return textView;
    }

    /**
     * Replaces all children with one item per tag, showing its name and carrying its id as a
     * string tag. Adding views requests a new measure, which assigns rows, positions and
     * backgrounds.
     */
    public void addViews(@NotNull List<SubjectTag> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = initItem();
            textView.setText(list.get(i).getName());
            textView.setTag(list.get(i).getId() + "");
            Log.e("addViews: ", list.get(i).getName());
            addView(textView);
        }

    }

    /**
     * Anti-aliased 2px stroke in the given color for the debug lines.
     */
    private Paint createPaint(int color) {
        Paint result = new Paint();
        result.setAntiAlias(true);
        result.setColor(color);
        result.setStrokeWidth(2.0f);
        return result;
    }

    /**
     * A value set here lasts only until the next measure, which resets and recounts lines.
     */
    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setFlowLayoutLinesChangeListener(FlowLayoutLinesChangeListener flowLayoutLinesChangeListener) {
        this.listener = flowLayoutLinesChangeListener;
    }
}
