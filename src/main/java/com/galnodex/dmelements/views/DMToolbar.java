package com.galnodex.dmelements.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

/**
 * Toolbar whose title scrolls as a marquee instead of being cut off.
 */
public class DMToolbar extends Toolbar {

    TextView ToolbarTitleTextView;
    Context context;

    boolean IsMarquee = false;

    public DMToolbar(Context context) {
        super(context);
        this.context = context;
    }

    public DMToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DMToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    // Переопределение метода, который выводит текст вместо логотипа
    // (текст "прокручивается")
    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);

        // The title field is read after super.setTitle, which creates the title view for a
        // non-empty title. If it is still null, the lookup is retried on the next call.
        if (!this.IsMarquee)
            this.IsMarquee = setTextMarquee();

        // A marquee only scrolls on a selected TextView, so the title is selected after its text
        // is set.
        selectTitleTextView();
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);

        if (!this.IsMarquee)
            this.IsMarquee = setTextMarquee();

        selectTitleTextView();
    }

    // Получение доступа к полю, которое отвечает за вывод текста вместо
    // логотипа, что бы можно было обращаться к нему из методов setTitle(),
    // с целью принудительно активировать прокручивание
    private boolean setTextMarquee() {
        try {
            // mTitleTextView - поле в библиотеке уже
            Field f = Toolbar.class.getDeclaredField("mTitleTextView");
            if (f == null)
                return false;
            // Устанавливаем доступ чтения приватных полей
            f.setAccessible(true);
            // Объект данного поля в нашей реализации
            Object obj = f.get(this);
            if (obj == null)
                return false;
            // Конвертация его в TextView, эта строка текста и есть заголовок
            ToolbarTitleTextView = (TextView) obj;
            ToolbarTitleTextView.setSingleLine();
            ToolbarTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the marquee indefinitely.
            ToolbarTitleTextView.setMarqueeRepeatLimit(-1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    // Принудительная активация "прокручивания" текста
    public void selectTitleTextView() {
        // После уже созданного заголовка выделяем его, чтобы запустить прокрутку
        if (ToolbarTitleTextView != null)
            ToolbarTitleTextView.setSelected(true);
    }
}
