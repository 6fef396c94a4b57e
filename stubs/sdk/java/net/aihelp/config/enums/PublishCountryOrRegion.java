// Stand-in for AIHelp's PublishCountryOrRegion: a region the SDK adds support for.
package net.aihelp.config.enums;

public enum PublishCountryOrRegion {
    CN
}
