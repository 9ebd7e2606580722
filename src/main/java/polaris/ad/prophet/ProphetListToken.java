package polaris.ad.prophet;

import java.util.List;

import json.GenericTypeReference;

import model.ProphetAdItem;

/**
 * Subclassing keeps List<ProphetAdItem> as a generic type at runtime, so a JSON parser can see the
 * element type.
 */
class ProphetListToken extends GenericTypeReference<List<ProphetAdItem>> {
    public ProphetListToken() {
    }
}
