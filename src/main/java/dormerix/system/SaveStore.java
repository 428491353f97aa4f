/*
 * Wraps an RMS record store whose data is its first record. read opens an existing store and write
 * creates one if needed; both return null on failure. Data from openInput comes straight from the
 * record; data written to openOutput is held in memory until close adds it or replaces it. close
 * must be called after either use, since it both stores the data and closes the store.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import dormerix.core.Logger;

// a named RMS record store holding one record: read it, or write it anew and store it on close()
public final class SaveStore {

    private RecordStore store;
    private ByteArrayOutputStream output = null;

    private SaveStore(RecordStore store) {
        this.store = store;
    }

    // null when there is no such store
    public static SaveStore read(String name) {
        try {
            return new SaveStore(RecordStore.openRecordStore(name, false));
        } catch (RecordStoreException ex) {
            return null;
        }
    }

    public static SaveStore write(String name) {
        try {
            return new SaveStore(RecordStore.openRecordStore(name, true));
        } catch (RecordStoreException ex) {
            return null;
        }
    }

    // null when the store holds no record
    public DataInputStream openInput() {
        try {
            // A new store's first added record gets ID 1, which is where close writes.
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } catch (RecordStoreException ex) {
            return null;
        }
    }

    public DataOutputStream openOutput() {
        // Each call starts a new buffer; only the bytes written to the last one are stored.
        output = new ByteArrayOutputStream();
        return new DataOutputStream(output);
    }

    public void close() {
        try {
            if (output != null) {
                byte[] data = output.toByteArray();
                // An empty store gets the record added; otherwise record 1 is overwritten.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            // A failure is only logged; the caller is not told the data was not stored.
            Logger.log(16, "store not saved: " + ex.getMessage());
        }
    }
}
