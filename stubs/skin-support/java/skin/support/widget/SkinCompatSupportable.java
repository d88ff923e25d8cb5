/*
 * Stand-in for skin-support (skin.support.widget.SkinCompatSupportable), which no registry here
 * serves. A view, fragment or activity that implements it is re-coloured by applySkin() each time
 * SkinCompatManager switches skins.
 */
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
