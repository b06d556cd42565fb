/*
 * Pairs a state with a region name, and equality and hashing use both strings.
 */
package au.com.evtevik.model;

public class DomainRegion {
    private String state;
    private String region;

    public DomainRegion(String state, String region) {
        this.state = state;
        this.region = region;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DomainRegion that = (DomainRegion) o;

        if (!state.equals(that.state)) return false;
        return region.equals(that.region);
    }

    public String getRegion() {
        return region;
    }

    public String getState() {
        return state;
    }

    @Override
    public int hashCode() {
        int result = state.hashCode();
        result = 31 * result + region.hashCode();
        return result;
    }

    /**
     * Changing state alters equals and hashCode, so an instance already used as a HashMap key or
     * HashSet member would no longer be found after this call.
     */
    public void setState(String state) {
        this.state = state;
    }
}
