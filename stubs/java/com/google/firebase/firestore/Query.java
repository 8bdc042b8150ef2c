// Stand-in for a Cloud Firestore query: ordered reads of a collection file in the local folder.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalFirebase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * As in Firestore, a document that lacks an ordering field is left out of the result.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private static final class Ordering {
        final String field;
        final Direction direction;

        Ordering(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    private final String collectionPath;
    private final List<Ordering> orderings;

    Query(String collectionPath, List<Ordering> orderings) {
        this.collectionPath = collectionPath;
        this.orderings = orderings;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Ordering> next = new ArrayList<>(orderings);
        next.add(new Ordering(field, direction));
        return new Query(collectionPath, next);
    }

    /**
     * Fails when the collection file can't be read; a missing file or setting gives no documents.
     */
    @SuppressWarnings("unchecked")
    public Task<QuerySnapshot> get() {
        // Each call reads the collection's file again on the single local-firebase thread;
        // Firestore instead answers from its server or local cache.
        return Tasks.call(LocalFirebase.EXECUTOR, () -> {
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (Map.Entry<String, Object> entry : LocalFirebase.readJson("firestore/" + collectionPath + ".json").entrySet()) {
                Map<String, Object> data = (Map<String, Object>) entry.getValue();
                if (hasOrderingFields(data)) {
                    documents.add(new QueryDocumentSnapshot(entry.getKey(), data));
                }
            }
            Collections.sort(documents, this::compare);
            return new QuerySnapshot(documents);
        });
    }

    private boolean hasOrderingFields(Map<String, Object> data) {
        for (Ordering ordering : orderings) {
            if (!data.containsKey(ordering.field)) {
                return false;
            }
        }
        return true;
    }

    private int compare(QueryDocumentSnapshot first, QueryDocumentSnapshot second) {
        for (Ordering ordering : orderings) {
            int result = compareValues(first.getData().get(ordering.field), second.getData().get(ordering.field));
            if (result != 0) {
                return ordering.direction == Direction.DESCENDING ? -result : result;
            }
        }
        return first.getId().compareTo(second.getId());
    }

    /**
     * Firestore's order of types: null, booleans, numbers, strings, then anything else by text.
     */
    private static int compareValues(Object first, Object second) {
        int rank = Integer.compare(typeRank(first), typeRank(second));
        if (rank != 0) {
            return rank;
        }
        if (first instanceof Boolean) {
            return ((Boolean) first).compareTo((Boolean) second);
        }
        if (first instanceof Number) {
            // Numbers compare as doubles, so Long values past 2^53 can tie and NaN ranks above
            // every number, while Firestore compares integers exactly and sorts NaN first.
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        return first == null ? 0 : String.valueOf(first).compareTo(String.valueOf(second));
    }

    private static int typeRank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        // Lists and maps share one rank and compare by text here; Firestore ranks them separately,
        // element by element.
        return value instanceof String ? 3 : 4;
    }
}
