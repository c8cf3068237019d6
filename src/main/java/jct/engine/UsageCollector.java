package jct.engine;

import jct.classfile.FieldInfo;
import jct.classfile.MethodInfo;

/**
 * Defines the interface for all collectors which need to track variable
 * and method usages.<br> 
 * Classes derived from this interface are required to provide information
 * if a given method is eligible for investigation, e.g. by checking modifiers.
 */
public abstract class UsageCollector extends MetricsCollector
{
   /**
    * Checks whether a MethodInfo is eligible for processing
    * @param aMethodInfo is the method to check
    * @return true if the method should be processed
    */
   public abstract boolean isEligible(MethodInfo aMethodInfo);
   
   /**
    * Checks whether a MethodInfo should be removed in post processing due to
    * being a synthetic method
    * @param aMethodInfo is the method to check
    * @return true if the method should be removed in post processing
    */
   public boolean mustExclude(MethodInfo aMethodInfo)
   {
      // By default only synthetic methods are dropped. Subclasses can override this to exclude
      // more.
      return aMethodInfo.isSynthetic();
   }
   /**
    * Checks whether a FieldInfo should be removed in post processing due to 
    * being a synthetic field
    * @param aFieldInfo is the field to check
    * @return true if the field should be removed in post processing
    */
   public boolean mustExclude(FieldInfo aFieldInfo)
   {
      // By default only synthetic fields are dropped. The rule is the same as for methods.
      return aFieldInfo.isSynthetic();
   }
}
