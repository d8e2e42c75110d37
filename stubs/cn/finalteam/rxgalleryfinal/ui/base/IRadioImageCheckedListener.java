// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by a registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    /** Called with the picked image's File once the single pick is done. */
    void cropAfter(Object t);

    /** Whether the gallery closes afterwards. */
    boolean isActivityFinish();
}
