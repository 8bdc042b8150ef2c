/*
 * Models a sellable article as Gson maps it from JSON, with ids, prices, quantity, linked prices
 * and option groups. generateMenuButton turns an article into a MenuButton, converting each option
 * group and its values into the modifier collection types the button uses. Two extra constructors
 * build either a partial copy of another article or a placeholder that carries only an id. A
 * quantity can also be stepped up or down by one.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Article {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("articleId")
    private String articleId;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("calculationType")
    private Integer calculationType;
    @Expose
    @SerializedName("minimumQuantity")
    private Integer minimumQuantity;
    @Expose
    @SerializedName("useLinkedPrices")
    private Boolean useLinkedPrices;
    @Expose
    @SerializedName("linkedPrices")
    private List<LinkedPrice> linkedPrices = new ArrayList<LinkedPrice>();
    @Expose
    @SerializedName("activePeriods")
    private List<Object> activePeriods = new ArrayList<Object>();
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    @Expose
    @SerializedName("unitPrice")
    private Double unitPrice;

    @Expose
    @SerializedName("divisionId")
    private String divisionId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("price")
    private Double price;

    /**
     * Null until JSON or setModifiers supplies a list, so callers must check before iterating.
     */
    @Expose
    @SerializedName("modifiers")
    private List<Modifier> modifiers = null;


    @Expose
    @SerializedName("options")
    private List<ArticleOptionCollection> options = null;

    @SerializedName("combineArticles")
    private boolean groupSales = false;




    public Article() {
    }

    /**
     * Copies only the fields listed below. id takes the source's articleId rather than its id, and
     * the two lists are shared, not copied. name, price, divisionId, modifiers, options and
     * groupSales keep their defaults.
     */
    public Article(Article article) {
        this.id = article.articleId;
        this.articleId = article.articleId;
        this.description = article.description;
        this.amount = article.amount;
        this.calculationType = article.calculationType;
        this.minimumQuantity = article.minimumQuantity;
        this.useLinkedPrices = article.useLinkedPrices;
        this.linkedPrices = article.linkedPrices;
        this.activePeriods = article.activePeriods;
        this.quantity = article.quantity;
        this.unitPrice = article.unitPrice;

    }

    /**
     * The argument goes into id, not name. Every other field, including both lists, is null, so
     * getQuantity on this object throws NullPointerException.
     */
    public Article(String name) {
        this.id = new String(name);
        this.articleId = null;
        this.description = null;
        this.amount = null;
        this.calculationType = null;
        this.minimumQuantity = null;
        this.useLinkedPrices = null;
        this.linkedPrices = null;
        this.activePeriods = null;
        this.quantity = null;
        this.unitPrice = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public List<LinkedPrice> getLinkedPrices() {
        return linkedPrices;
    }

    /**
     * Unboxes the Integer field, so a missing quantity throws NullPointerException instead of
     * returning 0.
     */
    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getName() {
        return this.name;
    }

    public void increaseNumOfItemByOne() {
        // Also throws on a null quantity, and at Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
        this.quantity++;
    }

    public void decreaseNumOfItemByOne() {
        // Stops at zero: 1 becomes 0 and 0 stays 0, so this method never makes the count negative.
        if (this.quantity >= 1) {
            this.quantity--;
        }
    }

    public String getDivisionId() {
        return divisionId;
    }

    public Double getPrice() {
        return price;
    }

    public List<Modifier> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<Modifier> modifiers) {
        this.modifiers = modifiers;
    }

    public MenuButton generateMenuButton() {
        MenuButton menuButton = new MenuButton();
        // The button's id and its articleId both come from this.id, not from the articleId field.
        menuButton.setId(this.id);
        menuButton.setArticleDescription(this.description);
        menuButton.setArticleId(this.id);

        ArticleModifierCollection articleModifierCollection = null;
        ArrayList<ArticleModifierCollection> modifierCollectionArrayList = new ArrayList<>();

        // With no options the button still gets an empty list, never null.
        if (this.options != null && this.options.size() > 0) {
            for (ArticleOptionCollection articleOptionCollection : this.options) {
                articleModifierCollection = new ArticleModifierCollection();
                articleModifierCollection.setId(articleOptionCollection.getId());
                articleModifierCollection.setName(articleOptionCollection.getName());

                // Defining modifier

                ArticleModifierValueCollection articleModifierValueCollection = null;
                ArrayList<ArticleModifierValueCollection> modifierValueCollectionArrayList = new ArrayList<>();

                if (articleOptionCollection.getArticleModifierValueCollection() != null && articleOptionCollection.getArticleModifierValueCollection().size() > 0) {

                    // Each option value passes on its id, articleId, name and unit price.
                    for (ArticleOptionValueCollection articleOptionValueCollection : articleOptionCollection.getArticleModifierValueCollection()) {
                        articleModifierValueCollection = new ArticleModifierValueCollection();
                        articleModifierValueCollection.setId(articleOptionValueCollection.getId());
                        articleModifierValueCollection.setArticleId(articleOptionValueCollection.getArticleId());
                        articleModifierValueCollection.setName(articleOptionValueCollection.getName());
                        articleModifierValueCollection.setUnitPrice(articleOptionValueCollection.getUnitPrice());

                        modifierValueCollectionArrayList.add(articleModifierValueCollection);
                    }
                }

                // Set even when empty, so a group with no values gives an empty value list.
                articleModifierCollection.setArticleModifierValueCollection(modifierValueCollectionArrayList);
                modifierCollectionArrayList.add(articleModifierCollection);
            }
        }
        menuButton.setArticleModifierCollection(modifierCollectionArrayList);
        menuButton.setName(this.name);
        // Uses String.valueOf on a Double: 2.5 becomes "2.5", and a null price becomes the text
        // "null".
        menuButton.setUnitPrice(String.valueOf(this.price));
        menuButton.setGroupSales(this.groupSales);

        return menuButton;
    }

}
