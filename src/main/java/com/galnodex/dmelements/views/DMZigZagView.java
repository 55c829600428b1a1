/*
 * Draws a horizontal row of repeated zigzag tiles. init reads the tile size, color and rotation
 * from XML, tints the image_zigzag drawable and renders it once into a tile bitmap. onDraw steps
 * copies of that bitmap across the view by getWidthForItem, rotating the canvas about its center
 * first when mScale is positive.
 */
package com.galnodex.dmelements.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatDrawableManager;

import com.galnodex.dmelements.R;

public class DMZigZagView extends View {

    Bitmap mBitmapZigZag;
    Drawable mZigzagDrawable;

    Paint mPaint;

    double mItemWidth = 20;
    double mItemHeight = 20;
    int mItemColor = Color.BLACK;
    int mScale = 0;

    static {
        // Runs once when the class loads and turns on AppCompat vector loading from resources for
        // the whole process, before any instance loads image_zigzag.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public DMZigZagView(Context context) {
        super(context);
        init(null);
    }

    public DMZigZagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DMZigZagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public DMZigZagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.save();

            // mScale is used as degrees of rotation. canvas.restore below undoes the rotation.
            if (mScale > 0)
                canvas.rotate((float) mScale, getWidth() / 2, getHeight() / 2);

            if (mPaint == null)
                mPaint = new Paint();

            // Вычисляем сколько поместиться в линию
            int widthForItem = getWidthForItem();
            // With a measured width of 300px and mItemWidth 40, the step is 37. The count is then
            // about 8.1, so the loop draws 9 tiles at x = 0, 37, ..., 296, and the last one mostly
            // lies past the edge.
            double count = (double) getMeasuredWidth() / widthForItem;
            double x = 0d;

            for (int i = 0; i < count; i++) {
                canvas.drawBitmap(mBitmapZigZag, (float) x, 0f, mPaint);
                x = x + widthForItem;
            }

            canvas.restore();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void init(AttributeSet attrs) {
        try {
            if (attrs != null) {
                TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                        attrs, R.styleable.DMZigZagView, 0, 0);

                // Without the attribute, the default is 20dp truncated to pixels, for example 40
                // at density 2.0. The field value of 20 applies only when attrs is null.
                mItemWidth = styledAttributes.getDimensionPixelOffset(R.styleable.DMZigZagView_itemWidth,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        getContext().getResources().getDisplayMetrics()));

                mItemHeight = styledAttributes.getDimensionPixelOffset(R.styleable.DMZigZagView_itemHeight,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        getContext().getResources().getDisplayMetrics()));

                mItemColor = styledAttributes.getColor(R.styleable.DMZigZagView_itemColor, Color.BLACK);
                mScale = styledAttributes.getInt(R.styleable.DMZigZagView_itemScale, 0);
                styledAttributes.recycle();
            }

            mZigzagDrawable = AppCompatDrawableManager.get().getDrawable(getContext(), R.drawable.image_zigzag);
            // SRC_ATOP keeps the drawable's shape but paints it in mItemColor, so the tint is
            // baked into the bitmap.
            mZigzagDrawable.setColorFilter(new PorterDuffColorFilter(mItemColor, PorterDuff.Mode.SRC_ATOP));

            mBitmapZigZag = getBitmapZigZag();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private Bitmap getBitmapZigZag(){
        Bitmap bitmap = null;

        try {
            // The tile is exactly mItemWidth wide, while onDraw steps by the step width, which can
            // be smaller. Neighbouring tiles can therefore overlap by a few pixels.
            bitmap = Bitmap.createBitmap((int) mItemWidth, (int) mItemHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            mZigzagDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            mZigzagDrawable.draw(canvas);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Получает ширину одного элемента так, чтобы целое число элементов заполнило ширину view
     * @return Чем меньше значение (onDraw/measure), тем больше элементов
     */
    private int getWidthForItem(){
        int width = 0;
        try {
            double count = getMeasuredWidth() / mItemWidth;
            double c = 0;
            c = Math.ceil(count);

            // Example: 300 / ceil(7.5) = 37.5, truncated to 37. With a measured width of 0, the
            // result is NaN cast to 0, and onDraw then draws nothing.
            width = (int) (getMeasuredWidth() / (double) (int) c);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return width;
    }

}
