// Stand-in for AIHelp's OperationConfig: which tab the operation page opens on, the title of its
// conversation tab and how that conversation opens.
package net.aihelp.config;

public class OperationConfig {
    private final int selectIndex;
    private final String conversationTitle;
    private final ConversationConfig conversationConfig;

    private OperationConfig(int selectIndex, String conversationTitle, ConversationConfig conversationConfig) {
        this.selectIndex = selectIndex;
        this.conversationTitle = conversationTitle;
        this.conversationConfig = conversationConfig;
    }

    @Override
    public String toString() {
        return "OperationConfig{selectIndex=" + selectIndex + ", conversationTitle=" + conversationTitle
                + ", conversationConfig=" + conversationConfig + "}";
    }

    public static class Builder {
        public OperationConfig build(int selectIndex, String conversationTitle, ConversationConfig conversationConfig) {
            return new OperationConfig(selectIndex, conversationTitle, conversationConfig);
        }
    }
}
