// Stand-in for China Telecom's SDK, which no registry serves: the answers of its exit dialog.
package cn.play.dserv;

public interface ExitCallBack {
    void exit();

    void cancel();
}
