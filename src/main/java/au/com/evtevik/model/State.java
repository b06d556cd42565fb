/*
 * A mutable browse location for a state, holding an identifier, a display name, an abbreviation
 * and a database index. Through BrowseLocation it supplies its name as the browse cell label.
 */
package au.com.evtevik.model;

public class State implements BrowseLocation {

    private String identifier;
    private String name;
    private String stateAbbreviation;
    /**
     * Set only by the constructor; no setter changes it afterwards.
     */
    private int databaseIndex;

    public State(String identifier, String name, String stateAbbreviation, int databaseIndex) {
        this.identifier = identifier;
        this.name = name;
        this.stateAbbreviation = stateAbbreviation;
        this.databaseIndex = databaseIndex;
    }

    public int getDatabaseIndex() {
        return databaseIndex;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }


    /**
     * The label reads the name on each call, so a later setName also changes what the browse cell
     * shows.
     */
    @Override
    public String getBrowseCellLabel() {
        return getName();
    }

}
