package unnamed;

import java.util.Comparator;

/**
 * RecordComparator orders NameEntry objects by their NameText, in ascending or
 * descending order.
 *
 */
public class RecordComparator implements Comparator {

    public static final int DEFAULT_ORDER = 1; 
    
    static String[] stringTable;
    
    /**
     * Sorts in ascending order if true; descending if false
     */
    final boolean ascending;
    
	
    /**
     * Constructor of record comparator to set the ascending order or descending order
     * @param ascendingorder
     */

	public RecordComparator(boolean ascendingorder)
    {
        // The order is final and cannot change after construction.
        ascending = ascendingorder;
    }
	
	/**
	 * Compares the name text of two records in this comparator's order.
	 * @param nameEntry1
	 * @param nameEntry2
	 * @return
	 */
	
	int compareWithSalt(NameEntry nameEntry1, NameEntry nameEntry2,int x)
    {
		// Any RuntimeException from reading or comparing the name data goes to ExceptionTrace.wrap
		// with a method tag, and its result is thrown.
		try {
			if(ascending) {
				// Ascending compares entry 1 against entry 2. Descending swaps the operands rather
				// than negating the result, so the whole order reverses: entries with a null key
				// sort last ascending and first descending.
				return (nameEntry1.getNameData(757989611).compareNormalized(nameEntry2.getNameData(6069528), 1591588445));
			}
			else {
				return (nameEntry2.getNameData(-397201221).compareNormalized(nameEntry1.getNameData(51910886), 1591588445));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ww.af(").append(')').toString());
		}
	}
	
	public boolean identityEquals(Object obj)
	{
	// Object's equals, so only the very same instance is equal.
	return super.equals(obj);
	}

	@Override
	public boolean equals(Object obj)
	{
		try {
			// Two comparators with the same order are still unequal unless they are the same
			// instance.
			return super.equals(obj);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ww.equals(").append(')').toString());
		}
	}

	public int compareObjects( Object nameEntry1, Object nameEntry2 )
	   {
		// Delegates to compareWithSalt, so it gives exactly the same order as compare and
		// compareUsing.
		return compareWithSalt((NameEntry)nameEntry1, (NameEntry)nameEntry2, -676806421);
	   }
	   /**
	    * Compares the name text of two records in this comparator's order.
	    * 
	    * @param nameEntry1 
	    * 					First NameEntry object
	    * @param nameEntry2 
	    * 					Second NameEntry object
	    * @return
	    * 			Returns a negative, zero or positive value when nameEntry1 sorts
	    * 			before, with or after nameEntry2
	    */
	   int compareByRank(NameEntry nameEntry1,NameEntry nameEntry2)
	   {
		   // Despite the method name, this compares the same name text as every other compare
		   // method here, in the same order.
		   if(ascending) {
				return (nameEntry1.getNameData(435807424).compareNormalized(nameEntry2.getNameData(1920448854), 1591588445));
			}
			else {
				return (nameEntry2.getNameData(1594112897).compareNormalized(nameEntry1.getNameData(1529243994), 1591588445));
			}
	   }
	   
	   /**
	    * Compares the name text of two records in this comparator's order.
	    * 
	    * @param nameEntry1 
	    * 					First NameEntry object
	    * @param nameEntry2 
	    * 					Second NameEntry object
	    * @return
	    * 			Returns a negative, zero or positive value when nameEntry1 sorts
	    * 			before, with or after nameEntry2
	    */
	   int compareByDate(NameEntry nameEntry1,NameEntry nameEntry2)
	   {
		   if(ascending) {
				return (nameEntry1.getNameData(1143812290).compareNormalized(nameEntry2.getNameData(1960049794), 1591588445));
			}
			else {
				return (nameEntry2.getNameData(1119698259).compareNormalized(nameEntry1.getNameData(1411561770), 1591588445));
			}
	   }
	   
	   /**
	    * Compares the name text of two records in this comparator's order.
	    * 
	    * @param nameEntry1 
	    * 					First NameEntry object
	    * @param nameEntry2 
	    * 					Second NameEntry object
	    * @return
	    * 			Returns a negative, zero or positive value when nameEntry1 sorts
	    * 			before, with or after nameEntry2
	    */
	   int compareByScore(NameEntry nameEntry1,NameEntry nameEntry2)
	   {
		   if(ascending) {
				return (nameEntry1.getNameData(597297394).
						compareNormalized(nameEntry2.getNameData(176150335), 1591588445));
			}
			else {
				return (nameEntry2.getNameData(1300413490).
						compareNormalized(nameEntry1.getNameData(56533080), 1591588445));
			}
	   }
	   
	   /**
	    * Compares the name text of two records in this comparator's order.
	    * 
	    * @param nameEntry1 
	    * 					First NameEntry object
	    * @param nameEntry2 
	    * 					Second NameEntry object
	    * @return
	    * 			Returns a negative, zero or positive value when nameEntry1 sorts
	    * 			before, with or after nameEntry2
	    */
	   int compareByName(NameEntry nameEntry1,NameEntry nameEntry2)
	   {
		   if(ascending) {
				return (nameEntry1.getNameData(346850887).
						compareNormalized(nameEntry2.getNameData(2001208047), 1591588445));
			}
			else {
				return (nameEntry2.getNameData(593328560).
						compareNormalized(nameEntry1.getNameData(-828730692), 1591588445));
			}
	   }
	   
	   
    /**
     * Compares the two NameEntry objects in this comparator's order.
     */
	   @Override
	   public int compare(Object nameEntry1,Object nameEntry2)
	{
		try {
			return compareWithSalt((NameEntry)nameEntry1, (NameEntry)nameEntry2,-643821137);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ww.compare(").append(')').toString());
		}
	}
	public int compareUsing(Object nameEntry1, Object nameEntry2)
	{
		return compareWithSalt((NameEntry)nameEntry1, (NameEntry)nameEntry2,185299326);
	}
	   
	   
	   /**
	    * Static form that takes its order from the given comparator. A null comparator throws
	    * NullPointerException.
	    */
	   public static int compareFlagged( RecordComparator ascendSort, NameEntry nameEntry1, NameEntry nameEntry2 )
	   {
		if(ascendSort.ascending) {
			return (nameEntry1.getNameData(1668237804).compareNormalized(nameEntry2.getNameData(-1210621893), 1591588445));
		}
		else {
			return (nameEntry2.getNameData(1382236009).compareNormalized(nameEntry1.getNameData(1089042226), 1591588445));
		}
	   }
}
