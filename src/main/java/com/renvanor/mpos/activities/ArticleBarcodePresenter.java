package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.reqres.FindArticlesResponse;
import com.renvanor.mpos.managers.MenuManager;

/**
 * Decides what the barcode screen does with the FIND_ARTICLES answer for a scanned or typed code.
 */
public class ArticleBarcodePresenter {
    private final ArticleBarcodeView view;

    public ArticleBarcodePresenter(ArticleBarcodeView view) {
        this.view = view;
    }

    /**
     * Only the first article found is used. It must be on a menu of this POS and in an active
     * period. The inline errors also reopen the scan gate; while the camera scans, the code field
     * is hidden, so a toast is shown as well (the inactive-period error is a dialog in both modes).
     */
    public void processFindArticlesResponse(FindArticlesResponse response) {
        if (response == null) {
            view.showErrorInResponse();
            return;
        }
        if (response.getArticles() == null || response.getArticles().isEmpty()) {
            if (view.isCameraPreviewing()) {
                view.showToastNoArticleFoundError();
            }
            view.showNoArticleFoundError();
            return;
        }
        Article article = response.getArticles().get(0);
        MenuButton button = MenuManager.getInstance().searchMenuItemFromList(article.getId());
        if (button == null) {
            if (view.isCameraPreviewing()) {
                view.showToastInvalidBarcode();
            }
            view.showInvalidBarcode();
        } else if (!button.isInActivePeriod()) {
            view.showInactivePeriodError(button.getName());
        } else if (button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0) {
            view.addItemToListWithModifier(button);
        } else {
            view.addItemToList(button);
        }
    }
}
