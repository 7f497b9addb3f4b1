package pb;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message shown over the app: a Toast whose text can be changed before it is shown again.
 */
public class MessageToast {

    private final Toast toast;

    private MessageToast(Toast toast) {
        this.toast = toast;
    }

    public static MessageToast makeText(Context context, CharSequence text, int duration) {
        return new MessageToast(Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
