/*
 * A countdown that drives a resend-code TextView. Each tick disables the view, shows the remaining
 * whole seconds through a formatted HTML string, switches to a gray background, and colors the
 * first two characters red. When it finishes, the view becomes clickable again with the try-again
 * text and a green background. The caller must start it.
 */
package app.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixrovio.tmxq.R;

public class ResendCodeTimer extends CountDownTimer {
    private TextView textView;


    public ResendCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;

    }

    @Override
    public void onFinish() {
        textView.setText(R.string.try_again);
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.shape_green_gradient_22dp);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors the remaining time, so 59,800 ms shows as 59.
        textView.setText(Html.fromHtml(textView.getContext().getString(R.string.retry_in_seconds, String.valueOf(millisUntilFinished / 1000))));
        textView.setBackgroundResource(R.drawable.shape_gray_radius_22dp);
        // toString drops any styling that fromHtml produced, so only the red span below remains.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Colors characters 0 and 1; the formatted text must be at least two characters long or
        // setSpan throws.
        spannableString.setSpan(colorSpan,0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }
}
