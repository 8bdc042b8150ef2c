/*
 * Holds the ExhibitionView it is constructed with for the exhibition screen.
 */
package com.renvanor.mpos.activities;

public class ExhibitionPresenter {

  private final ExhibitionView view;

  public ExhibitionPresenter(ExhibitionView view) {
    this.view = view;
  }

  public void onExhibitionRequested() {
  }
}
