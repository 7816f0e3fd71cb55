/*
 * Shows an advert poster by handing its address to Glide, which loads it into this same view.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Image view for advert posters, which are loaded from their address.
 */
public class AliImageView extends AppCompatImageView {

    public AliImageView(Context context) {
        super(context);
    }

    public AliImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showAli(String url) {
        // A null or empty address leaves whatever image the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(this).load(url).into(this);
    }
}
