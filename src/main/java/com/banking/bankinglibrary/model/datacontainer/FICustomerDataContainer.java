package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;

import java.util.List;

/**
 * The FI customer record of the signed-in user: the user's id at the institution, name and
 * business segment.
 */
public class FICustomerDataContainer extends BaseDataContainer {

    private String institutionUserId;
    private String name;
    private String segmentId;
    private List<Disclosure> disclosures;
    private Person person;
    private String emailAddress;

    public String getInstitutionUserId() {
        return institutionUserId;
    }

    public String getName() {
        return name;
    }

    public String getSegmentId() {
        return segmentId;
    }

    /** The disclosures of the record with the customer's answers, null when it names none. */
    public List<Disclosure> getDisclosures() {
        return disclosures;
    }

    /** The customer as a person: the name and the e-mail address; null when the record has none. */
    public Person getPerson() {
        return person;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /** The customer as a person. */
    public static class Person {

        private PersonName personName;
        private String emailAddress;

        public PersonName getPersonName() {
            return personName;
        }

        public String getEmailAddress() {
            return emailAddress;
        }
    }

    /** A person's first and last name. */
    public static class PersonName {

        private String firstName;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
