package com.solrodex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solrodex.res.StyleableAttrs;

/**
 * Text view that draws up to four drawables of fixed size around its centered text, shifting the
 * text so the group as a whole stays centered.
 */
public class DrawableTextView extends android.support.v7.widget.AppCompatTextView{
    /**
     * arrays to hold the drawables and their bounds
     */
    private Drawable[] drawables    = new Drawable[4];//#0 #1 #2 #3 = left top right bottom
    private int[] drawableWidths    = new int[4];
    private int[] drawableHeights   = new int[4];

    /**
     * simple constructor to use when creating a view from code.
     * 
     * @param context
     *            The {@link Context} that this view is running in, through
     *            which it can access the current theme, resources, etc.
     */
    public DrawableTextView(Context context) {
        this(context, null);
    }

    /**
     * constructor invoked when creating a view from XML
     * 
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public DrawableTextView(Context context, AttributeSet attrs) {
    
        //invoke the style constructor with the textViewStyle of the current theme
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     * This constructor of View allows subclasses to use their own base
     * style when they are inflating.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style
     *            will be applied (beyond what is included in the theme).
     */
    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Drawable positions assume centered text, so gravity is forced to center.
        this.setGravity(Gravity.CENTER);
        /*
         * read your custom XML attrs
         */
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.DrawableTextView);

        /*
         * here we're getting the drawable resources passed to the view in the
         * leftDrawable, topDrawable, rightDrawable and bottomDrawable
         * attributes, so they are stored in our own custom array
         */
        drawables[0]        = ta.getDrawable(StyleableAttrs.DrawableTextView_leftDrawable);
        drawables[1]         = ta.getDrawable(StyleableAttrs.DrawableTextView_topDrawable);
        drawables[2]       = ta.getDrawable(StyleableAttrs.DrawableTextView_rightDrawable);
        drawables[3]      = ta.getDrawable(StyleableAttrs.DrawableTextView_bottomDrawable);

        /*
         * this will get the value of the XML attributes for the drawable
         * widths and heights. We will use this next to set our center Textview
         * in the center of the view and to draw our drawables at the correct
         * locations
         */
        drawableWidths[0]    = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_leftDrawableWidth, 0);//default width
        drawableWidths[1]     = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_topDrawableWidth,0);
        drawableWidths[2]   = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_rightDrawableWidth,0);
        drawableWidths[3]  = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_bottomDrawableWidth,0);

        drawableHeights[0]   = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_leftDrawableHeight, 0);
        drawableHeights[1]    = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_topDrawableHeight,0);
        drawableHeights[2]  = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_rightDrawableHeight,0);
        drawableHeights[3] = ta.getDimensionPixelSize(StyleableAttrs.DrawableTextView_bottomDrawableHeight,0);
        

        /*
         * resources fetched from a TypedArray have to be recycled, like a
         * database cursor for example
         */
        ta.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
       
        // the padding between the center textview and our 4 drawables
        int drawablePadding = getCompoundDrawablePadding();
        
        /*
         * shift the canvas so the text stays centered next to the drawables
         */
        applyDrawableOffsets(canvas, drawablePadding);

        /*
         * you will see this all the time when you write your own custom views
         * it basically triggers the actual drawing routine for whatever you
         * have in the canvas, be it shapes or images
         */
        super.onDraw(canvas);

        /*
         * this finds the center X and Y positions of our center textview, which
         * we will use to place the drawables
         */
        float center_x = (((getWidth() + getPaddingLeft() - getPaddingRight())) / 2);

        float center_y = ((getHeight() + getPaddingTop() - getPaddingBottom()) / 2);

        /*
         * half the width of the text
         */
        
        float txtWidth = this.getPaint().measureText( this.getText().toString()) / 2.0f;

        /*
         * and here we have the top/bottom equivalent
         */
        Paint.FontMetrics fm = this.getPaint().getFontMetrics();

        // Half the line height, used to place the top and bottom drawables clear of the text.
        float txtDim2 = (fm.descent - fm.ascent) / 2;

        /*
         * draw the two side drawables
         */
        /*
         * left drawable: placed left of the text, separated by the drawable
         * padding, and centered vertically
         */
        if (null != drawables[0]) {
            // Example: center 100, padding 4, half text 30, width 20 gives left edge 46, ending at
            // 66, 4 px before the text at 70.
            int leftX = (int) (center_x - drawablePadding - txtWidth - drawableWidths[0]);
            // Integer halving here loses at most one pixel for odd heights.
            int centerY = (int) (center_y - drawableHeights[0] / 2);
            drawables[0].setBounds(leftX, centerY, leftX + drawableWidths[0], centerY
                    + drawableHeights[0]);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }
        /*
         * right drawable, the process is exactly the same here
         */
        if (null != drawables[2]) {
            int rightX = (int) (center_x + txtWidth+ drawablePadding);
            int rightY = (int) (center_y - drawableHeights[2] / 2);
            drawables[2].setBounds(rightX, rightY, rightX + drawableWidths[2], rightY
                    + drawableHeights[2]);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }        /*
         * here the top drawable.we find the desired X and Y and we draw it
         */
        if (null != drawables[1]) {
            int tdX = (int) (center_x - drawableWidths[1] / 2);
            int tdY = (int) (center_y - txtDim2 - drawablePadding);
            // The top drawable's bottom edge sits drawablePadding above the text's top.
            drawables[1].setBounds(tdX, tdY - drawableHeights[1], tdX + drawableWidths[1], tdY);

            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }
        /*
         * bottom, same as top
         */
        if (null != drawables[3]) {
            int bdX = (int) (center_x - drawableWidths[3] / 2);
            // The bottom drawable starts drawablePadding below the text's bottom.
            int bdY = (int) (center_y + txtDim2 + drawablePadding);

            drawables[3].setBounds(bdX, bdY, bdX + drawableWidths[3], bdY + drawableHeights[3]);

            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }

    }


    /**
     * Apply proper offsets so the textview keeps it's center when the drawables
     * are different sizes
     * 
     * @param canvas the canvas to translate
     * @param drawablePadding distance between the drawables and the text
     */
    private void applyDrawableOffsets(Canvas canvas, int drawablePadding) {
        int translateX = 0;
        int translateY = 0;
        /*
         * if there's a drawable on both sides apply right and left offsets
         */
        if (null != drawables[0] && null != drawables[2]) {
            /*
             * here we shift the canvas 1/2 the difference between the two drawables.
             * if for example the left drawable is wider, making the view too far right.
             */
            translateX = (drawableWidths[0] - drawableWidths[2]) / 2;
        } else if (null != drawables[0]) {//only left drawable
            // With one side only, the padding is included because there is no opposite gap to
            // balance it; example: 20 wide and padding 4 shifts 12 px.
            translateX = (drawableWidths[0] + drawablePadding) / 2;
        } else if (null != drawables[2]) {//only right drawable
            translateX = -(drawableWidths[2] + drawablePadding) / 2;
        }
        
        /*
         * if there's a drawables on the top/bottom rows, apply target offsets
         */
        if (null != drawables[1] && null != drawables[3]) {
            /*
             * same as above
             */
            translateY = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (null != drawables[1]) {
            // Top only shifts down by half its height plus padding; bottom only shifts up the same
            // way.
            translateY = (drawableHeights[1] + drawablePadding) / 2;
        } else if (null != drawables[3]) {
            translateY = -(drawableHeights[3] + drawablePadding) / 2;
        }
        /*
         * translate canvas with for calculated offsets
         */
        canvas.translate(translateX, translateY);
    }

}
