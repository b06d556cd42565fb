// Stand-in for firebase-messaging's FirebaseMessagingRegistrar, which would build the served FirebaseMessaging
// as a Firebase component: the stand-in FirebaseMessaging beside it needs none of the services that component
// is handed, so this registrar, which Firebase still finds in the merged manifest, registers no component.
package com.google.firebase.messaging;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import java.util.Collections;
import java.util.List;

public class FirebaseMessagingRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.emptyList();
    }
}
