// 代替 SimpleScanner 的 zbar.Result:一次扫码的结果
package cn.szx.simplescanner.zbar;

public class Result {
    private final String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    /** 码中的文字 */
    public String getContents() {
        return contents;
    }
}
