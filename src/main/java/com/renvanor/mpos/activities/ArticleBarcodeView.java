package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.MenuButton;

/**
 * Screen side of ArticleBarcodePresenter.
 */
public interface ArticleBarcodeView {

    /**
     * True while the camera scans, when the typed code field is hidden.
     */
    boolean isCameraPreviewing();

    void showNoArticleFoundError();

    void showToastNoArticleFoundError();

    void showInvalidBarcode();

    void showToastInvalidBarcode();

    void showErrorInResponse();

    void addItemToList(MenuButton menuButton);

    void addItemToListWithModifier(MenuButton menuButton);

    void showInactivePeriodError(String itemName);

    void showToastInactivePeriodError(String itemName);
}
