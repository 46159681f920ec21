package app.callback;

public interface AdDialogHelper {
    void onMessage(String m);
}
