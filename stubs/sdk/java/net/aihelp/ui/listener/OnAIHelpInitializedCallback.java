// Stand-in for AIHelp's OnAIHelpInitializedCallback: told once the SDK has been initialized.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
