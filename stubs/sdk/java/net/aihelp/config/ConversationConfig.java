// Stand-in for AIHelp's ConversationConfig: how the support conversation opens (defaults only).
package net.aihelp.config;

public class ConversationConfig {

    private ConversationConfig() {
    }

    @Override
    public String toString() {
        return "ConversationConfig{}";
    }

    public static class Builder {
        public ConversationConfig build() {
            return new ConversationConfig();
        }
    }
}
