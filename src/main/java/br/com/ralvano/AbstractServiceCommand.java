/*
 * Decodes a JSON request into a typed object, runs it through a processing pipeline and writes the
 * result back as JSON. executar(Reader, Writer) reads the input with Gson as the send type found
 * by reflection. It then calls processar, which chains inicializarDados, checarDados, executar(S)
 * and finalizarDados in that order, and encodes the result into the writer. Subclasses must
 * override executar(S), since the base version throws; the three hooks return their argument
 * unchanged unless overridden.
 */
package br.com.ralvano;

import br.com.ralvano.util.JsonUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * P is the parameter type, S the decoded request type and R the result type; getParameterizedType
 * relies on this order of three type arguments.
 */
public abstract class AbstractServiceCommand<P extends AbstractServiceParameter, S, R> implements ServiceCommand<S, R> {

    protected P parameter;
    protected Gson json = JsonUtil.getObjectMapper();

    public void setParameter(P parameter) {
        this.parameter = parameter;
    }
    
    @Override
    public Writer executar(Reader input, Writer output)  {
    	try {
            S dados = decodificarJson(input);
            R result = processar(dados);
            return codificarJson(result, output);
    	} catch (Exception e) {
    		// Any failure, including the checked IOException from writing, is rethrown unchecked
    		// with the original message and cause.
    		throw new RuntimeException(e.getMessage(), e);
    	}
    }

    @Override
    public R executar(S dados) {
    	throw new RuntimeException("Metodo executar do comando nao implementado!");
    }
    
    public R processar(S dados) {
    	// Each hook receives the previous step's output, so a subclass can replace or reject the
    	// data before and after the command runs.
    	return finalizarDados(executar(checarDados(inicializarDados(dados))));
    }

    protected Writer codificarJson(R result, Writer output) throws IOException {
    	String dados = json.toJson(result);
        output.write(dados);
        return output;
    }

    protected S decodificarJson(Reader input) {
        return json.fromJson(input, getSendClass());
    }
    
    /**
     * Measures the Gson JSON text in characters, not bytes.
     */
    protected int getSize(Object dados) {
    	String json = this.json.toJson(dados);
    	return json.length();
    }
    
	@SuppressWarnings("unchecked")
	protected Class<S> getParamClass() {
		return (Class<S>) getParameterizedType().getActualTypeArguments()[0];
	}
	
	@SuppressWarnings("unchecked")
	protected Class<S> getSendClass() {
		return (Class<S>) getParameterizedType().getActualTypeArguments()[1];
	}

	@SuppressWarnings("unchecked")
	protected Class<R> getReceiveClass() {
		return (Class<R>) getParameterizedType().getActualTypeArguments()[2];
	}

	/**
	 * Walks up the class chain until a generic superclass has exactly three type arguments; for
	 * class X extends AbstractServiceCommand<P, Foo, Bar>, index 1 gives Foo for decoding.
	 */
	protected ParameterizedType getParameterizedType() {
		Class<?> klass = getClass();
		Type type = klass.getGenericSuperclass();
		for (;;) {
			if (type instanceof ParameterizedType) {
				ParameterizedType ptype = (ParameterizedType) type;
				if (ptype.getActualTypeArguments().length == 3) {
					return ptype;
				}
			}
			klass = klass.getSuperclass();
			type = klass.getGenericSuperclass();
		}
	}

	protected S checarDados(S dados) {
		return dados;
	}
	
	protected R finalizarDados(R resul) {
		return resul;
	}
	
	protected S inicializarDados(S dados) {
		return dados;
	}
}
