/*
 * Models one cell of the menu grid, built from plain values plus an optional MenuButton. From that
 * button it takes the colour, the active periods and, through setRowColumn, its row and column.
 * The constructor turns the button's comma-separated colour string into a "#rrggbb" hex string, or
 * leaves the colour empty when there is no usable value. MenuItemType tags what the cell stands
 * for, and quantity can be changed after construction.
 */
package com.renvanor.mpos.entities;

import com.renvanor.mpos.managers.MenuManager;

import java.util.ArrayList;

public class MenuGridItem {

    /**
     * Each constant carries an int code, and findByAbbr maps a code back to its constant.
     */
    public enum MenuItemType {
        MAIN_CATEGORY(0), MENU_LINK(1), MENU_ITEM(2), DUMMY(3), MENU_EXPO(4), MENU_LET(5),MENU_ACT(6),MENU_TICKET(7);

        private int value;

        MenuItemType(int value) {
            this.value = value;
        }

        /**
         * A linear scan over values(); a code with no constant, such as 8 or -1, returns null, so
         * callers must handle null.
         */
        public static MenuItemType findByAbbr(int abbr) {
            for (MenuItemType v : values())
                if (v.value == abbr) return v;
            return null;
        }
    }
    private String name;
    private MenuItemType menuItemType;
    private String articleId;
    private Boolean combineSale;
    private String menuId;
    private String unitPrice;
    private int quantity;
    private String color;
    private int row, column;

    private String id;
    private ArrayList<ArticleActivePeriod> articleActivePeriods;


    public MenuGridItem(String id,Boolean combineSale, String name, String menuId, String articleId, String unitPrice, MenuItemType menuItemType, int quantity ,MenuButton menuButton){
         this.id=id;
        this.combineSale=combineSale;
        this.name = name;
        this.menuId = menuId;
        this.articleId = articleId;
        this.unitPrice = unitPrice;
        this.menuItemType = menuItemType;
        this.quantity = quantity;
        // Starts empty, so a null button, a null colour or a colour without a comma leaves no
        // colour.
        this.color = "";
        if(menuButton != null) {
            String color = menuButton.getColor();
            // Takes the button's list reference rather than a copy, and stays null when no button
            // is given.
            articleActivePeriods = menuButton.getArticleActivePeriods();
            if (color != null && color.contains(",")) {

                // Spaces are stripped before splitting, and split drops trailing empty parts, so
                // "1, 2, 3," becomes three parts. Any part that is not an int throws
                // NumberFormatException.
                String[] colorSplitArray = color.replace(" ", "").split(",");
                // With four parts the first is skipped and parts 1 to 3 are written as hex, so
                // "255,10,20,30" gives "#0a141e".
                if (colorSplitArray.length == 4) {
                    int alpha = Integer.parseInt(colorSplitArray[1]);
                    int red = Integer.parseInt(colorSplitArray[2]);
                    int blue = Integer.parseInt(colorSplitArray[3]);

                    // When parts 1 to 3 are all zero, the colour is left empty instead of becoming
                    // "#000000".
                    if (alpha == 0 && red == 0 && blue == 0)
                        this.color = "";
                    else
                        this.color = String.format("#%02x%02x%02x", alpha, red, blue);
                } else { //Otherwise treat the first three values as RGB
                    // Example: "10,20,30" gives "#0a141e". Fewer than three parts, as in "10,20",
                    // throws ArrayIndexOutOfBoundsException. %02x pads to two digits but does not
                    // cap them, so 300 becomes "12c".
                    int red = Integer.parseInt(colorSplitArray[0]);
                    int alpha = Integer.parseInt(colorSplitArray[1]);
                    int blue = Integer.parseInt(colorSplitArray[2]);

                    this.color = String.format("#%02x%02x%02x", red, alpha, blue);
                }
            }
        }
    }
    public String getId(){return id;}
    public String getName() {
        return name;
    }

    public MenuItemType getMenuItemType() {
        return menuItemType;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getMenuId() {
        return menuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Adds one to the current count.
     */
    public void increaseQuantityByOne() {
        quantity += 1;
    }

    public String getUnitPrice() {
        return unitPrice;
    }


    public String getColor() {
        return this.color;
    }

    /**
     * The row comes from the button's y and the column from its x, and the button must be
     * non-null.
     */
    public void setRowColumn(MenuButton menuButton) {
        this.row = menuButton.getY();
        this.column = menuButton.getX();
    }


    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Uses the periods captured in the constructor, which are null when the item was built without
     * a button.
     */
    public boolean isInActivePeriod(){
        MenuManager menuManager = MenuManager.getInstance();
        return menuManager.isInActivePeriod(articleActivePeriods);
    }

    public Boolean getCombineSale() {
        return combineSale;
    }

    public void setCombineSale(Boolean combineSale) {
        this.combineSale = combineSale;
    }

}
