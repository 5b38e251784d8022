package app.fastscroll.scroller;

/**
 * Supplies the title of the section containing each adapter position.
 */
public interface SectionTitleProvider {

    /**
     * Returns the section title for the item at the given position.
     * @param dataSetPosition adapter position of the item
     */
    String getSectionTitle(int dataSetPosition);

}
