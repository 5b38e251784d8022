// Stand-in for the GuideView coach mark (showcase view library; not served): it dims the screen except
// the target view, shows a title and text beside it, and goes away when tapped.
package smartdevelop.ir.eram.showcaseviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GuideView extends FrameLayout {
    public interface GuideListener {
        /** With the target view. */
        void onDismiss(View view);
    }

    /** Where the text goes: 0 below the target (above when there is no room), 1 in the centre. */
    public int gravity;
    /** What dismisses it: 0 a tap outside the target, 1 any tap, 2 a tap on the target. */
    public int dismissType;
    public GuideListener onDismissListener;

    final View target;
    final LinearLayout message;
    final TextView titleView;
    final TextView contentView;
    final RectF targetRect = new RectF();
    final Paint dim = new Paint();

    public GuideView(Context context, View target, Spannable contentSpan) {
        super(context);
        this.target = target;
        setWillNotDraw(false);
        dim.setColor(0x99000000);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        message = new LinearLayout(context);
        message.setOrientation(LinearLayout.VERTICAL);
        message.setBackgroundColor(Color.WHITE);
        message.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setText(contentSpan);
        message.addView(titleView);
        message.addView(contentView);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        float x = other[0] - own[0];
        float y = other[1] - own[1];
        targetRect.set(x, y, x + target.getWidth(), y + target.getHeight());
        int width = message.getMeasuredWidth();
        int height = message.getMeasuredHeight();
        int messageLeft = (getWidth() - width) / 2;
        int messageTop;
        if (gravity == 1) {
            messageTop = (getHeight() - height) / 2;
        } else if (targetRect.bottom + height <= getHeight()) {
            messageTop = (int) targetRect.bottom;
        } else {
            messageTop = Math.max(0, (int) targetRect.top - height);
        }
        message.layout(messageLeft, messageTop, messageLeft + width, messageTop + height);
    }

    /**
     * Only the dim around the target is drawn in this stub, whereas the library's GuideView also
     * draws an indicator line ending in a circle between the target and the message box.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), targetRect.top, dim);
        canvas.drawRect(0, targetRect.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, targetRect.top, targetRect.left, targetRect.bottom, dim);
        canvas.drawRect(targetRect.right, targetRect.top, getWidth(), targetRect.bottom, dim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean onTarget = targetRect.contains(event.getX(), event.getY());
            if (dismissType == 1 || (dismissType == 0 && !onTarget) || (dismissType == 2 && onTarget)) {
                dismiss();
            }
        }
        return true;
    }

    void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(target);
        }
    }
}
