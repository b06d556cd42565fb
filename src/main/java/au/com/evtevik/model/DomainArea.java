/*
 * Pairs a state with an area name and gives them value equality, so two instances with equal
 * strings match as map keys or set members.
 */
package au.com.evtevik.model;

public class DomainArea {
    private String state;
    private String area;

    public DomainArea(String state, String area) {
        this.state = state;
        this.area = area;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DomainArea that = (DomainArea) o;

        // Both fields must be non-null here and in hashCode, because their methods are called
        // directly.
        if (!state.equals(that.state)) return false;
        return area.equals(that.area);
    }

    public String getArea() {
        return area;
    }

    public String getState() {
        return state;
    }

    @Override
    public int hashCode() {
        int result = state.hashCode();
        result = 31 * result + area.hashCode();
        return result;
    }

    public void setState(String state) {
        this.state = state;
    }
}
