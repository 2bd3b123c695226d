package sf.jra.util.beans;

import java.util.Comparator;
import java.util.List;

final class BeanMethodComparator implements Comparator
{
	private static final BeanMethodComparator INSTANCE =
		new BeanMethodComparator();
	
	public static BeanMethodComparator getInstance()
	{
		return INSTANCE;
	}

	private BeanMethodComparator(){}

	/**
	 *
	 * @param o1 BeanMethod
	 * @param o2 BeanMethod
	 * @return int
	 */
	public int compare(Object o1, Object o2)
	{
            BeanMethod m1 = (BeanMethod)o1;
            BeanMethod m2 = (BeanMethod)o2;

            // A method declared in a superclass sorts after one declared in its subclass. Methods
            // of unrelated types are ordered by name and parameters below.
            if (m1.getDeclaringClass() != m2.getDeclaringClass()
                    && (m1.getDeclaringClass().isAssignableFrom(m2.getDeclaringClass())
                    || m2.getDeclaringClass().isAssignableFrom(m1.getDeclaringClass())))
                    return m1.getDeclaringClass().isAssignableFrom(m2.getDeclaringClass()) ? 20 : -20;

            //compare method names first
            if (!m1.getName().equals(m2.getName()))
                return m1.getName().compareTo(m2.getName());

            //compare method number of params
            List l1 = m1.getParameterTypes();
            List l2 = m2.getParameterTypes();
            int m1length = l1.size();
            int m2length = l2.size();
            // Fewer parameters sort first. For example, 1 parameter against 3 gives -2.
            int score = m1length - m2length;
            if (score != 0)	//parameters of different size
                    return score;

            // For each differing parameter, adds 10 if m1's type is a supertype of m2's and
            // subtracts 10 if it is a subtype. Adds 5 if only m1's type is primitive and
            // subtracts 5 if only m2's is. Class names decide only when the score is zero. For
            // example, (Object) against (String) scores 10, so the String overload sorts first.
            for (int i=0;i < m1length;i++)
            {
                Class p1 = (Class)l1.get(i);
                Class p2 = (Class)l2.get(i);
                if (p1 != p2)
                {
                    int subscore = 0;
                    if (p1.isAssignableFrom(p2))
                        subscore +=10;
                    else if (p2.isAssignableFrom(p1))
                        subscore -=10;

                    //a primitive type is better than non-primitive
                    if (p1.isPrimitive() && !p2.isPrimitive())
                        subscore +=5;
                    else if (p2.isPrimitive() && !p1.isPrimitive())
                        subscore -=5;

                    if (subscore == 0)	//then compare names
                            subscore = p1.getName().compareTo(p2.getName());

                    score += subscore;
                }
            }
            return score;
	}
}
