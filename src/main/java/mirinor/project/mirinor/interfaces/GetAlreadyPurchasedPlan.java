/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package mirinor.project.mirinor.interfaces;

public interface GetAlreadyPurchasedPlan {

    void getSeletedPlan();
}
