package au.com.evtevik.model.map;

public final class MapEmptyHolderA {
}
