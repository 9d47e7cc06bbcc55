package io.realm;

/**
 * Accessor pairs for the RealmLorvivioCatalog fields, all Strings. The model itself does not
 * implement this; its generated proxy does.
 */
public interface com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface {
    public String realmGet$catalogType();
    public void realmSet$catalogType(String value);
    public String realmGet$codeGroup();
    public void realmSet$codeGroup(String value);
    public String realmGet$codeGroupText();
    public void realmSet$codeGroupText(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$languageKey();
    public void realmSet$languageKey(String value);
    public String realmGet$codeText();
    public void realmSet$codeText(String value);
    public String realmGet$dependsOn();
    public void realmSet$dependsOn(String value);
}
