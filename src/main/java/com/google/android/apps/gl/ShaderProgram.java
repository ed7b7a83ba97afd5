package com.google.android.apps.gl;

import android.opengl.GLES20;
import android.util.Log;

import com.google.android.apps.motionstills.VertexAttribute;
import com.google.android.gms.Uniform;

/**
 * ShaderProgram controls an OpenGL ES 2.0 Shader/Program pair.  It is
 * responsible for compiling the shaders, providing utilities for getting
 * Attribute and Uniform locations, as well as making the program current.
 */
public class ShaderProgram { private static final String TAG =
        ShaderProgram.class.getSimpleName();

/**
 * These stay -1 until the constructor assigns real GL handles.
 */
private int vertexShader = -1;
private int fragmentShader = -1;
private int programId = -1;

    /**
     * Creates an OpenGL shader program from the supplied vertex and fragment
     * shader code. This manages shader compilation and linking.
     *
     * @param vShaderCode Shader sources for vertex shader
     * @param fShaderCode Shader sources for fragment shader
     */
    public ShaderProgram(String vShaderCode, String fShaderCode) {
        // Compiling the vertex shader first means a bad vertex source throws before the fragment
        // shader is created.
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vShaderCode);
        fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fShaderCode);

        // Create empty OpenGL ES Program
        programId = GLES20.glCreateProgram();

        // add the vertex shader to program
        GLES20.glAttachShader(programId, vertexShader);

        // add the fragment shader to program
        GLES20.glAttachShader(programId, fragmentShader);

        // creates OpenGL ES program executables
        GLES20.glLinkProgram(programId);
    }

    /**
     * Deletes the shaders and program from GL.
     */
    public final void delete() {
        // A shader that is still attached is only flagged for deletion. GL frees it once the
        // program is deleted too.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        GLES20.glDeleteProgram(programId);
    }

    /**
     * Begins using this shader Program.
     */
    public final void use() {
        GLES20.glUseProgram(programId);
    }

    /**
     * Stops using any current Program.
     */
    public static void useNone() {
        // Program 0 unbinds any current program.
        GLES20.glUseProgram(0);
    }

    /**
     * Compiles the supplied shader code into a shader object of the given type.
     *
     * @param shaderType Either GL_VERTEX_SHADER or GL_FRAGMENT_SHADER.
     * @param shaderCode Source code for the shader.
     * @return OpenGL handle for the shader object.
     */
    private static int compileShader(int shaderType, String shaderCode) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        // Check for compilation errors
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 is GL_FALSE, meaning compilation failed.
        if (status[0] == 0) {
            String error = GLES20.glGetShaderInfoLog(shader);
            Log.e(TAG, error);
            // The failed shader is deleted before throwing, so its handle does not outlive this
            // call.
            GLES20.glDeleteShader(shader);
            throw new IllegalArgumentException("Shader compilation failed: " +
                    error);
        }

        return shader;
    }

    /**
     * Gets an object encapsulating the location of the supplied uniform.
     *
     * @param name Name of the uniform in the shader.
     * @return Object encapsulating location data for the given uniform.
     */
    public final Uniform getUniformLocation(String name) {
        int uniformHandle = GLES20.
                glGetUniformLocation(programId, name);

        // GL returns -1 when the name is not an active uniform, including one the compiler dropped
        // as unused. Callers must handle null.
        if (uniformHandle < 0) {
            Log.e(TAG, "Could not find uniform named " + name);
            return null;
        }

        return new Uniform(uniformHandle);
    }

    /**
     * Gets an object encapsulating the location of the supplied attribute.
     *
     * @param name Name of the attribute in the shader.
     * @return Object encapsulating location data for the given attribute.
     */
    public final VertexAttribute getAttributeLocation(String name) {
        int attributeHandle = GLES20.
                glGetAttribLocation(programId, name);

        // As with uniforms, -1 means the attribute is missing or inactive, so null is returned and
        // must be checked.
        if (attributeHandle < 0) {
            Log.e(TAG, "Could not find attribute named " + name);
            return null;
        }

        return new VertexAttribute(attributeHandle);
    }
}
