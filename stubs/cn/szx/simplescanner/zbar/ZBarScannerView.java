// 代替 SimpleScanner 的 ZBarScannerView(扫码是设备功能):只显示取景区,扫到的内容由运行或测试调用 ZBarScannerView.deliver(内容) 交入
package cn.szx.simplescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {
    /** startCamera 后、stopCamera 前的扫码框 */
    private static ZBarScannerView active;

    private final ResultHandler resultHandler;
    /** 等待下一帧:startCamera 或 getOneMoreFrame 后为 true,交出一个结果后为 false */
    private boolean waitingFrame;
    private boolean shouldAdjustFocusArea;

    /**
     * @param viewFinder 盖在取景区上的取景框
     */
    public ZBarScannerView(Context context, View viewFinder, ResultHandler resultHandler) {
        super(context);
        this.resultHandler = resultHandler;
        setBackgroundColor(Color.BLACK);
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 对焦区域是否跟随取景框 */
    public void setShouldAdjustFocusArea(boolean shouldAdjustFocusArea) {
        this.shouldAdjustFocusArea = shouldAdjustFocusArea;
    }

    /**
     * Unlike the library's startCamera, which opens the camera and starts decoding, this only
     * makes this view the one that deliver feeds. A later startCamera on another view replaces it.
     */
    public void startCamera() {
        active = this;
        waitingFrame = true;
    }

    public void stopCamera() {
        waitingFrame = false;
        if (active == this) {
            active = null;
        }
    }

    /** 交出结果后再取一帧继续扫 */
    public void getOneMoreFrame() {
        waitingFrame = active == this;
    }

    /**
     * 把扫到的内容交给正在扫码的界面(主线程回调 handleResult,contents 为 null 表示这一帧没扫到)
     *
     * @return 有界面在等结果时为 true
     */
    public static boolean deliver(final String contents) {
        final ZBarScannerView view = active;
        if (view == null || !view.waitingFrame) {
            return false;
        }
        view.waitingFrame = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.resultHandler.handleResult(contents == null ? null : new Result(contents));
            }
        });
        return true;
    }

    /** 扫码结果回调 */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
