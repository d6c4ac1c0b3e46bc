/*
 * Reflection and serialization helpers for entities. Property access finds a getter or setter
 * declared on a class by name; when lookup or invocation fails, it retries on each superclass
 * before throwing. Objects become bytes through Java serialization, while entities are reloaded by
 * id through Sugar ORM and written as UTF-8 JSON with JsonUtil's mapper. Name lookups map an
 * entity name to its class or to its DaoSugar class.
 */
package br.com.valriza.domain.util;

import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.Usuario;
import br.com.ralvano.util.JsonUtil;

import com.orm.SugarRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public abstract class BeanUtils {
    
    public static final String GET_PREFIX = "get";
    
    public static final String SET_PREFIX = "set";
    
    public static final String IS_PREFIX = "is";
    
    public static final String ADD_PREFIX = "add";
    
    public static final String REMOVE_PREFIX = "remove";
    
    /**
     * Returns the string unchanged when it is null, empty or starts with two capitals, so "URL"
     * stays "URL" while "Nome" becomes "nome".
     */
    private static String decapitalize(String string){
        if (string==null || string.length()==0 || string.length()>1 && Character.isUpperCase(string.charAt(1)) && Character.isUpperCase(string.charAt(0)))
            return string;
        char chars[] = string.toCharArray();
        chars[0] = Character.toLowerCase(chars[0]);
        return new String(chars);
    }
    
    /**
     * Searches only methods declared on this exact class, skipping bridge methods and any with
     * parameters. The suffix matches either decapitalized or as written, so getNome answers both
     * "nome" and "Nome". A miss throws, which setValue and getValue take as the signal to try the
     * superclass.
     */
    public static Method getterMethod(Class<?> targetClass,String propertyName){
        for(Method method:targetClass.getDeclaredMethods()){
            if(!method.isBridge() && method.getParameterTypes().length==0){
                String methodName = method.getName();
                String prefix = methodName.startsWith(GET_PREFIX)?GET_PREFIX:(methodName.startsWith(IS_PREFIX)?IS_PREFIX:null);
                if(prefix!=null) {
                    String name = decapitalize(methodName.substring(prefix.length()));
                    String dameName = methodName.substring(prefix.length());
                    if(name.equals(propertyName) || dameName.equals(propertyName)) {
                        return method;
                    }
                }
            }
        }
        throw new RuntimeException("Metodo [get] para propriedade <"+propertyName+"> n\u00e3o encontrado!");
    }
    
    /**
     * The setter must be declared on the same class as the getter, return void and take exactly
     * the getter's return type. With getIdade returning Integer, setIdade(int) is rejected because
     * int.class does not equal Integer.class.
     */
    private static Method setterMethod(Class<?> targetClass,String propertyName){
        Method gtMethod = getterMethod(targetClass, propertyName);
        Class<?> propertyClass = gtMethod.getReturnType();
        for(Method method:targetClass.getDeclaredMethods()){
            String methodName = method.getName();
            if(methodName.startsWith(SET_PREFIX) && method.getReturnType().equals(Void.TYPE) && method.getParameterTypes().length==1) {
                if(method.getParameterTypes()[0].equals(propertyClass)){
                    String name = decapitalize(methodName.substring(SET_PREFIX.length()));
                    String dameName = methodName.substring(SET_PREFIX.length());
                    if(name.equals(propertyName) || dameName.equals(propertyName)) {
                        return method;
                    }               
                }
            }
        }
        throw new RuntimeException("Metodo [set] para propriedade <"+propertyName+"> n\u00e3o encontrado!");
    }
    
    public static void setValue(Object source,String path,Object value){
        setValue(source, path, value, source.getClass());
    }
    
    private static void setValue(Object source,String path,Object value,Class<?> clazz){
        try{
            String propertyName = path;
            Method getter = getterMethod(clazz,propertyName);
            // Properties whose getter returns a Collection are skipped: nothing is written and no
            // error is raised.
            if(!Collection.class.isAssignableFrom(getter.getReturnType())){
                Method method = setterMethod(clazz,propertyName);
                
                boolean isAccessible = method.isAccessible();
                
                // Access is opened only for the call, and the previous flag is restored in finally
                // even when the setter throws.
                method.setAccessible(true);
                try{
                    method.invoke(source,value);
                }
                finally{
                    method.setAccessible(isAccessible);
                }
            }
        }
        catch(Exception e){
            // Any failure, including one thrown by the setter itself, repeats the whole lookup on
            // the superclass. Only after Object is the last exception wrapped and thrown.
            Class<?> superClass = clazz.getSuperclass();
            if(superClass!=null)
                setValue(source,path,value,superClass);
            else
                throw new RuntimeException(e);
        }
    }

    public static Object getValue(Object source,String path){
        return getValue(source, path, source.getClass());
    }
    
    private static Object getValue(Object source,String path,Class<?> clazz){
        try{
            String propertyName = path;
            Method getterMethod = getterMethod(clazz,propertyName);
            
                boolean isAccessible = getterMethod.isAccessible();
                getterMethod.setAccessible(true);
            try{
                return getterMethod.invoke(source);
            }
            finally{
                getterMethod.setAccessible(isAccessible);
            }
        }
        catch(Exception e){
            // Uses the same upward retry as setValue, so a getter declared on a parent class is
            // still found.
            Class<?> superClass = clazz.getSuperclass();
            if(superClass!=null)
                return getValue(source,path,superClass);
            else
                throw new RuntimeException(e);
        }
    }   

    /**
     * Finds declared fields of any visibility, walking up from entityClass. When nothing matches,
     * the exception from Object is rethrown.
     */
    public static Field getDeepField(String propertyName,Class<?> entityClass) throws NoSuchFieldException{
        try{
            return entityClass.getDeclaredField(propertyName);
        }
        catch(NoSuchFieldException e){
            Class<?> superClass = entityClass.getSuperclass();
            if(superClass!=null)
                return getDeepField(propertyName,superClass);
            else
                throw e;
        }
    }

    /**
     * Walks up the hierarchy the same way, but matches only methods that take no arguments.
     */
    public static Method getDeepMethod(String methodName,Class<?> entityClass) throws NoSuchMethodException{
        try{
            return entityClass.getDeclaredMethod(methodName);
        }
        catch(NoSuchMethodException e){
            Class<?> superClass = entityClass.getSuperclass();
            if(superClass!=null)
                return getDeepMethod(methodName,superClass);
            else
                throw e;
        }
    }
    
    
    /**
     * Uses standard Java serialization, so the object graph must be Serializable. Any failure
     * comes back wrapped in RuntimeException.
     */
    public static byte[] serialize(Object runtimeObject) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            ObjectOutputStream ooStream = new ObjectOutputStream(buffer);
            try {
                ooStream.writeObject(runtimeObject);
            }
            finally {
                ooStream.close();
            }   
            // The object stream was closed just before this read, which flushes its buffered bytes
            // into buffer.
            byte[] serBytes = buffer.toByteArray();
            buffer.close();
            return serBytes;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Inverse of serialize. A corrupt array, or a class that cannot be loaded, ends in a
     * RuntimeException.
     */
    public static Object deserialize(byte[] serBytes) {
        try {
            ByteArrayInputStream buffer = new ByteArrayInputStream(serBytes);
            ObjectInputStream ooStream = new ObjectInputStream(buffer);
            try {
                return ooStream.readObject();
            }
            finally {
                ooStream.close();
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public static Class<?> getClassRef(Entidade<?> entidade) {
        return EntidadeInterceptor.getOriginalClass(entidade.getClass());
    }
    
    public static String getClassName(Entidade<?> entidade) {
        return BeanUtils.getClassRef(entidade).getName();
    }
    
    public static byte[] getSerializedEntity(Entidade<?> entidade) {
        // The depth is set to 0 only for the reload, and the saved value is restored in finally so
        // a failed lookup or JSON write cannot leave it at 0.
        int store = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 0;
        try {
            // The entity is read again by id, so the JSON reflects the stored row rather than the
            // passed instance.
            entidade = (Entidade<?>) SugarRecord.findById(BeanUtils.getClassRef(entidade),entidade.getId());
            return JsonUtil.getObjectMapper().toJson(entidade).getBytes(StandardCharsets.UTF_8);
        }
        finally {
            SugarRecord.objGraphDepth = store;
        }
    }
    
    public static <E extends Entidade<E>> E getDeserializedEntity(byte[] entidade, Class<E> entityClass) {
        return JsonUtil.getObjectMapper().fromJson(new String(entidade, StandardCharsets.UTF_8), entityClass);
    }
    
    public static Boolean wasCreatedLocally(Entidade<?> entidade) {
        // Compares the id's last five decimal digits with the current identification. For example,
        // id 1200042 gives 1200042 % 100000 = 42, so it counts as local only when
        // getIdentificacaoCorrente() is 42.
        return (entidade.getId()%100000) == Usuario.getIdentificacaoCorrente();
    }
    
    public static Class<?> getEntityClassForName(String entityName) {
        try {
            return Class.forName(entityName);
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException("Classe <"+entityName+"> não existe!",e);
        }
    }
    
    public static Class<?> getDaoClassForName(String entityName) {
        try {
            // Appends DaoSugar to the fully qualified entity name, so
            // br.com.valriza.domain.Usuario maps to br.com.valriza.domain.UsuarioDaoSugar.
            return Class.forName(entityName+"DaoSugar");
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException("Classe <"+entityName+"DaoSugar> não existe!",e);
        }
    }
}
