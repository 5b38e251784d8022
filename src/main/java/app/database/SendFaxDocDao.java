package app.database;

import com.symeno.symeno.models.SendFaxTableDoc;

/**
 * Send fax table document data base handler operations interface
 */
public interface SendFaxDocDao {

    /**
     * Delete send fax document entry from the table.
     * @param sendFaxTableDoc instance of document
     */
    void delete(SendFaxTableDoc sendFaxTableDoc);

    /**
     * Insert send fax document entry to the table.
     * @param sendFaxTableDoc instance of document
     *
     * @return row id of the inserted entry
     */
    long insert(SendFaxTableDoc sendFaxTableDoc);

    /**
     * Provides send fax table doc entry by id
     *
     * @param id incrementable id
     * @return send fax document, or null if there is none
     */
    SendFaxTableDoc getById(long id);

    /**
     * Update send fax document entry in the table.
     * @param sendFaxTableDoc instance of document
     */
    void update(SendFaxTableDoc sendFaxTableDoc);
}
