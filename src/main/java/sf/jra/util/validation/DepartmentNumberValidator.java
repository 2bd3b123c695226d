package sf.jra.util.validation;

/*
 * Department format:
 * 
 * [Region1]-[District2]-[Store3]-[Department4]-[Subdept5]
 * 
 * Region: 1 digit 0-9 or uppercase letter A-Z.
 * 
 * District: 2 digits 0-9.
 * 
 * Store: 3 digits 0-9.
 * 
 * Department: 3 chars 0-9 or A-Z, optionally followed by a hyphen and
 * a 2 char sub department.
 * 
 * (Sub)Department: 2 chars 0-9 or A-Z.
 * 
 * A short form [Region1]-[District2]-[3 chars A-Z or '-'] is also accepted.
 */
public class DepartmentNumberValidator extends ExpressionValidator {
    public static final DepartmentNumberValidator DEFAULT = new DepartmentNumberValidator();

    /**
     * Builds a RegEx check for the following example department formats:
     * 
     * 'N-00-041-EGT' - non extended version 'N-00-WAL' - short version
     * 'N-00-041-EGH-AW' - extended version 'N-00-041-EGH-RY' - extended version
     */
    private DepartmentNumberValidator() {
        super( "(^[A-Z0-9]{1}-\\d{2}-\\d{3}-[A-Z0-9]{3}(-[A-Z0-9]{2})?$)|(^[A-Z0-9]{1}-\\d{2}-[-A-Z]{3}$)" );
    }
}
