// Stand-in for a Cloud Firestore collection: a query over all of its documents.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(String collectionPath) {
        super(collectionPath, Collections.emptyList());
    }
}
